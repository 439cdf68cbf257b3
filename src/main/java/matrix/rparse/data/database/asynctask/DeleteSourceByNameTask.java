/*
 * Deletes the source whose name matches by first loading the entity by name and then passing it to
 * the DAO delete; the result is the DAO's deleted-row count.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Sources;

public class DeleteSourceByNameTask extends QueryTask<Integer> {
    private String name;

    public DeleteSourceByNameTask(IQueryState listener, String name) {
        super(listener);
        this.name = name;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Sources result = db.getSourcesDao().getSourceByName(name);
        return db.getSourcesDao().deleteSource(result);
    }
}
