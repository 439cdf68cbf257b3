package matrix.rparse.data.database;

//этот интерфейс нужен только для callback
public interface IPassCounts {
    /**
     * Reports how many records were added and how many were lost.
     */
    void passFillingResult(int added, int lost);
}
