/*
 * Product that carries its barcodes and a full category object. It can be filled from fields, or
 * from a map that adds category and barcode entries to the base product data. The copy constructor
 * gets a new barcode list but shares the Barcode and Category objects. getBarcodesString joins the
 * barcode values for display.
 */
package matrix.rparse.data.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.rparse.Misc;

public class ProductsWithData extends Products {
    public List<Barcode> barcodeList;
    public Category categoryObj;


    public ProductsWithData(){
        super();
    }

    public ProductsWithData(int id, String name, String common_name, int score, String url, int category) {
        super(id, name, common_name, score, url, category);
    }

    public ProductsWithData(Map<String, Object> data, boolean fromPurchase) {
        super(data, fromPurchase);
        // The map's "category" and "category_color" entries build the Category object here. The
        // int category field keeps its default of 1.
        this.categoryObj = new Category((String)data.get("category"), Misc.safeLongToInt((Long)(data.get("category_color"))));

        barcodeList = new ArrayList<>();
        List<Map<String, Object>> map_list = (List<Map<String, Object>>) data.get("barcodes");
        // A missing or empty "barcodes" entry leaves an empty list rather than null.
        if(map_list != null && map_list.size() > 0) {
            for (Map<String, Object> barcode_map : map_list) {
                Barcode barcode = new Barcode(Misc.safeLongToInt((Long) (barcode_map.get("id"))), (String) barcode_map.get("value"));
                barcodeList.add(barcode);
            }
        }
    }
    public ProductsWithData(ProductsWithData productsWithData){
        super(productsWithData.id, productsWithData.name, productsWithData.common_name, productsWithData.score, productsWithData.url, productsWithData.category);
        // A new list is made, so adding or removing barcodes on the copy leaves the source list
        // unchanged. The source's barcodeList must be non-null.
        barcodeList = new ArrayList<>(productsWithData.barcodeList);
        categoryObj = productsWithData.categoryObj;
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals has already checked that the classes match, so this cast cannot fail. A
        // null list or category on either side skips that check.
        if(!super.equals(obj))return false;
        ProductsWithData other = (ProductsWithData)obj;
        if (barcodeList != null && other.barcodeList != null && !barcodeList.equals(other.barcodeList)) return false;
        if (categoryObj != null && other.categoryObj != null && !categoryObj.equals(other.categoryObj)) return false;
        return true;
    }

    public String getBarcodesString(String glue){
        if(barcodeList.size()==0){
            return "";
        }
        StringBuilder result = new StringBuilder();
        for(Barcode b : barcodeList){
            result.append(b.value).append(glue);
        }
        // Each value is followed by glue, so the last character is dropped. With glue "," and
        // values A and B, "A,B," becomes "A,B".
        result.deleteCharAt(result.length()-1);
        return result.toString();
    }
}
