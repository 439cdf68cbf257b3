/*
 * Receives the "data" object of each suggestion from Gson, one field per JSON key named in
 * SerializedName. Keys missing from the reply leave the matching field null. Typed fields take
 * nested objects into Address, Management, Name, Opf and State. Fields declared as Object take
 * whatever Gson builds for untyped JSON. The getters and setters only read and write the fields,
 * with no checks or conversions.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("authorities")
    @Expose
    private Object authorities;
    /**
     * Integer rather than int, so an absent key stays null and can be told apart from a real 0.
     */
    @SerializedName("branch_count")
    @Expose
    private Integer branchCount;
    /**
     * Carries the reply's value for the same "branch_type" key that CompanyResponse sets to "MAIN"
     * in the request.
     */
    @SerializedName("branch_type")
    @Expose
    private String branchType;
    @SerializedName("capital")
    @Expose
    private Object capital;
    @SerializedName("documents")
    @Expose
    private Object documents;
    @SerializedName("emails")
    @Expose
    private Object emails;
    @SerializedName("founders")
    @Expose
    private Object founders;
    @SerializedName("hid")
    @Expose
    private String hid;
    @SerializedName("inn")
    @Expose
    private String inn;
    @SerializedName("kpp")
    @Expose
    private String kpp;
    @SerializedName("licenses")
    @Expose
    private Object licenses;
    @SerializedName("management")
    @Expose
    private Management management;
    @SerializedName("managers")
    @Expose
    private Object managers;
    /**
     * A structured Name object with several forms, unlike Suggestion.value, which is a single
     * string.
     */
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("ogrn")
    @Expose
    private String ogrn;
    /**
     * Long because a JSON number such as 1234567890123 exceeds the int limit of 2147483647, and
     * Gson would fail parsing it into an Integer.
     */
    @SerializedName("ogrn_date")
    @Expose
    private Long ogrnDate;
    @SerializedName("okpo")
    @Expose
    private Object okpo;
    /**
     * loadShopDetails copies this value into the shop's okved whenever data is present, even when
     * the value itself is null.
     */
    @SerializedName("okved")
    @Expose
    private String okved;
    @SerializedName("okved_type")
    @Expose
    private String okvedType;
    /**
     * Kept untyped and separate from the single okved string, so reading one never fills the
     * other.
     */
    @SerializedName("okveds")
    @Expose
    private Object okveds;
    @SerializedName("opf")
    @Expose
    private Opf opf;
    @SerializedName("phones")
    @Expose
    private Object phones;
    @SerializedName("qc")
    @Expose
    private Object qc;
    @SerializedName("source")
    @Expose
    private Object source;
    @SerializedName("state")
    @Expose
    private State state;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The getters return the stored references as they are, so changing a returned Address or Name
     * changes this object too.
     */
    public Address getAddress() {
        return address;
    }

    public Object getAuthorities() {
        return authorities;
    }

    public Integer getBranchCount() {
        return branchCount;
    }

    public String getBranchType() {
        return branchType;
    }

    public Object getCapital() {
        return capital;
    }

    public Object getDocuments() {
        return documents;
    }

    public Object getEmails() {
        return emails;
    }

    public Object getFounders() {
        return founders;
    }

    public String getHid() {
        return hid;
    }

    public String getInn() {
        return inn;
    }

    public String getKpp() {
        return kpp;
    }

    public Object getLicenses() {
        return licenses;
    }

    public Management getManagement() {
        return management;
    }

    public Object getManagers() {
        return managers;
    }

    public Name getName() {
        return name;
    }

    public String getOgrn() {
        return ogrn;
    }

    public Long getOgrnDate() {
        return ogrnDate;
    }

    public Object getOkpo() {
        return okpo;
    }

    public String getOkved() {
        return okved;
    }

    public String getOkvedType() {
        return okvedType;
    }

    public Object getOkveds() {
        return okveds;
    }

    public Opf getOpf() {
        return opf;
    }

    public Object getPhones() {
        return phones;
    }

    public Object getQc() {
        return qc;
    }

    public Object getSource() {
        return source;
    }

    public State getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    /**
     * Gson fills the fields by reflection rather than through these setters. The setters accept
     * null and apply no validation.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAuthorities(Object authorities) {
        this.authorities = authorities;
    }

    public void setBranchCount(Integer branchCount) {
        this.branchCount = branchCount;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public void setCapital(Object capital) {
        this.capital = capital;
    }

    public void setDocuments(Object documents) {
        this.documents = documents;
    }

    public void setEmails(Object emails) {
        this.emails = emails;
    }

    public void setFounders(Object founders) {
        this.founders = founders;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public void setLicenses(Object licenses) {
        this.licenses = licenses;
    }

    public void setManagement(Management management) {
        this.management = management;
    }

    public void setManagers(Object managers) {
        this.managers = managers;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public void setOgrnDate(Long ogrnDate) {
        this.ogrnDate = ogrnDate;
    }

    public void setOkpo(Object okpo) {
        this.okpo = okpo;
    }

    public void setOkved(String okved) {
        this.okved = okved;
    }

    public void setOkvedType(String okvedType) {
        this.okvedType = okvedType;
    }

    public void setOkveds(Object okveds) {
        this.okveds = okveds;
    }

    public void setOpf(Opf opf) {
        this.opf = opf;
    }

    public void setPhones(Object phones) {
        this.phones = phones;
    }

    public void setQc(Object qc) {
        this.qc = qc;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }





}
