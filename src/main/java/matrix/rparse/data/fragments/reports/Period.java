/*
 * Lists the report periods, and getCode returns each one's fixed integer code.
 */
package matrix.rparse.data.fragments.reports;

public enum Period {
    PERIOD_MONTH(0),
    PERIOD_YEAR(1),
    PERIOD_WEEK(2);

    private int code;

    Period(int code){
        this.code = code;
    }
    public int getCode(){
        return code;
    }


}
