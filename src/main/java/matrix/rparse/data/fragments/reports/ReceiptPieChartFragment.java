package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.charts.PieChartValueFormatter;
import matrix.rparse.data.charts.PieMarkerView;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetReceiptWithDataByIdTask;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Pie chart of the positions of one receipt. The receipt id and the grouping flag come only from
 * the arguments set in newInstance, and the data is loaded asynchronously once the view is
 * created.
 */
public class ReceiptPieChartFragment extends Fragment implements OnChartValueSelectedListener {

    protected final static String ARG_RECEIPT_ID = "receiptId";
    protected final static String ARG_WITH_PRODUCT_GROUP = "withProductGroup";
    protected Activity activity;
    protected boolean withProductGroup;
    private PieChart mChart;

    /**
     * Колбек для получения списка всех позиций чека отсортированными в порядке убывания затрат (суммы).
     * Если пришли данные из БД, то формируем данные для отображения в виде круговой диаграммы
     */
    protected IQueryState getPieDataListener = (ok, errMessage) -> {
        // A null result leaves the chart untouched, so it keeps showing the no-data text set in
        // onCreateView.
        if (ok != null) {
            ReceiptsWithData current = (ReceiptsWithData) ok;

            // Формируем значение "Итого"
            String title = App.getAppContext().getResources().getString(R.string.hint_total) + " " + current.totalSum;
            // mChart and activity are assigned in onCreateView before the query starts, so they
            // are set when this callback runs.
            mChart.setCenterText(title);

        /* Drawing the MarkerView manually  */
            PieMarkerView marker = new PieMarkerView(activity);
            marker.setChartView(mChart);
            mChart.setMarker(marker);

            // Задаем данные диаграммы
            List<PurchasesWithData> data = current.getListPurchasesGrouped();

            // Отсортировать данные по убыванию суммы
            Collections.sort(data, (w1, w2) -> -(w1.sum.compareTo(w2.sum)));

            setData(data);
        }
    };

    /**
     * The framework recreates fragments through this public no-argument constructor. Arguments
     * must be passed through newInstance.
     */
    public ReceiptPieChartFragment() {
        super();
    }

    /**
     * Формируем массив цветов для диаграммы по цветам групп товаров
     */
    private ArrayList<Integer> getPieColors(List<PurchasesWithData> data) {
        // Returns one color per element in list order, so color i matches slice i from
        // getPieEntries. productObj and categoryObj must be non-null for every element.
        if (data == null) {
            return null;
        }

        ArrayList<Integer> pieColors = new ArrayList<>();
        int color;

        for (int i = 0; i < data.size(); i++) {
            // Цвет позиции товара берем из Группы товаров.
            // Если группа не определена, то текущему элементу присваиваем цвет Удаленной группы, определенной
            // инициализирующим скриптом (Группа с ID=1)
            if (data.get(i).productObj.categoryObj.id == 1) {
                color = App.getAppContext().getResources().getColor(R.color.color19);
                pieColors.add(color);
            } else {
                pieColors.add(data.get(i).productObj.categoryObj.color);
            }
        }
        return pieColors;
    }

    /**
     * Получить список всех позиций чека с группировкой
     */
    private void getPieData(int receiptId) {
        new GetReceiptWithDataByIdTask(getPieDataListener, receiptId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one entry per element in list order. The value is the sum as a float, and the label
     * is a product name.
     */
    private ArrayList<PieEntry> getPieEntries(List<PurchasesWithData> data) {
        if (data == null) {
            return null;
        }

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        String item;

        // Цикл по списку всех отфильтрованных или отсортированных покупок
        // В качетсве категории используем общее название товара, если оно задано или само название товара
        // в противном случае
        for (int i = 0; i < data.size(); i++) {
            Log.d("ReportEntry", "Item: " + data.get(i).productObj.name);
            Log.d("ReportEntry", "sum: " + data.get(i).sum);

            if (withProductGroup) {
                // A null or empty common_name falls back to the product name.
                item = data.get(i).productObj.common_name != null && !data.get(i).productObj.common_name.equals("") ? data.get(i).productObj.common_name : data.get(i).productObj.name;

            } else {
                item = data.get(i).productObj.name;
            }
            pieEntries.add(new PieEntry(data.get(i).sum.floatValue(), item));
        }
        return pieEntries;
    }

    /**
     * Фабричный метод
     */
    public static ReceiptPieChartFragment newInstance(int receiptId, boolean withProductGroup) {
        ReceiptPieChartFragment fragment = new ReceiptPieChartFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_RECEIPT_ID, receiptId);
        args.putBoolean(ARG_WITH_PRODUCT_GROUP, withProductGroup);
        fragment.setArguments(args);

        return fragment;
    }

    private void setData(List<PurchasesWithData> data) {
        // An empty list builds no data set, so the chart keeps its no-data text.
        if (data.isEmpty()) {
            Log.d("PieChartSetData", "List with data is empty!");
            return;
        } else {
            Log.d("PieChartSetData", "data size: " + data.size());
        }

        // Данные по позициям в виде организованные для построения диаграммы
        ArrayList<PieEntry> entries = getPieEntries(data);

        // Цвета диаграммы
        ArrayList<Integer> pieColors = getPieColors(data);

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(2f);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);

        // The color list has the same length and order as the entries, because both come from the
        // same list.
        dataSet.setColors(pieColors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PieChartValueFormatter());
        mChart.setData(pieData);
        mChart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        activity = getActivity();

        // Without arguments no view is created and no query is started. mChart stays null.
        if (args != null) {
            int receiptId = args.getInt(ARG_RECEIPT_ID);
            withProductGroup = args.getBoolean(ARG_WITH_PRODUCT_GROUP);

            View view = inflater.inflate(R.layout.fragment_piechart, container, false);

            mChart = (PieChart) view.findViewById(R.id.pieChart1);

            mChart.getDescription().setEnabled(false);

            // The transparent circle radius is 40 and the hole radius is 35, so a 5-unit
            // translucent ring shows around the hole.
            mChart.setHoleRadius(35f);
            mChart.setTransparentCircleRadius(40f);

            // text displayed when there are no values in the chart
            mChart.setNoDataText(getResources().getString(R.string.chart_nodata));

            // Slice labels and the legend are off. With percent values on, each slice shows only
            // its share of the total.
            mChart.setDrawEntryLabels(false);

            // Включаем вывод процентов для каждой категории
            mChart.setUsePercentValues(true);

            // Отключение легенды диаграммы
            mChart.getLegend().setEnabled(false);

            // Данные диаграммы
            getPieData(receiptId);

            return view;
        } else {
            return null;
        }
    }

    // implement the interface OnChartValueSelectedListener

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
