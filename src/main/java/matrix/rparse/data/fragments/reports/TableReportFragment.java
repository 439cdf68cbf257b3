/*
 * Base fragment that shows a report as a list with a total line above it. onCreateView reads the
 * date range, subcategory flag and filter from the arguments and inflates activity_report. It then
 * asks the subclass for the count-line visibility and starts the sum and list tasks through the
 * abstract hooks. sumListener writes the total into txtTotalSum. dataListener sorts the rows if a
 * comparator is given, installs the subclass adapter and opens details with request code 1 on a
 * click. onActivityResult reruns both tasks for that code. The listeners depend on rootView,
 * activity and the stored dates that onCreateView sets first.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;

//Базовый класс для отображения списка записей доходов/расходов
public abstract class TableReportFragment<T> extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    protected static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Read in onCreateView with getBoolean, which gives false when the key is absent.
     */
    protected static final String ARG_WITH_SUB = "withSub";
    protected static final String ARG_DATE_FROM = "dateFrom";
    protected static final String ARG_DATE_TO = "dateTo";
    protected static final String ARG_FILTER = "filter";


    protected View rootView;
    protected Activity activity;
    protected Long dateFrom, dateTo;
    protected boolean withSub=false;
    protected ListFilter currentFilter;

    //Создает новый инстанс фрагмента. Перегруз для двух вариантов: с явным параметром включения подкатегорий и без
    public static Fragment newInstance(int sectionNumber, Long DateFrom, Long DateTo) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, DateFrom);
        args.putLong(ARG_DATE_TO, DateTo);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance(int sectionNumber, Long DateFrom, Long DateTo, boolean withSub) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, DateFrom);
        args.putLong(ARG_DATE_TO, DateTo);
        args.putBoolean(ARG_WITH_SUB, withSub);
        fragment.setArguments(args);
        return fragment;
    }

    //используется для обновления списка после возврата из экрана деталей записи
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("####","onActResult");

        // Code 1 is the one dataListener passes to startActivityForResult. The result code is not
        // checked, so a cancelled details screen also triggers a reload with the stored dates and
        // filter.
        if (requestCode==1)
        {
            execGetSumTask(sumListener, dateFrom, dateTo);
            execGetReportTask(dataListener, dateFrom, dateTo);
        }
    }

    //Callback фоновой АsyncTask: заполняет список отчета и открывает детали по клику
    protected IQueryState dataListener = new IQueryState() {

        @Override
        public void onTaskCompleted(Object o, String mess) {

            // rootView is set in onCreateView, so this callback assumes the view was created
            // before the task finished.
            ListView lst = rootView.findViewById(R.id.lvData);

            FilterableAdapter lAdapter = (FilterableAdapter)lst.getAdapter();
            // This is an unchecked cast, so the report task must deliver a List<T>.
            List<T> listData =   (List<T>)o;
            Comparator<T> myComparator = getComparator();
            if (myComparator!=null) {
                // Collections.sort reorders listData in place, so the adapter receives the sorted
                // list.
                Collections.sort(listData, myComparator);
            }
            final FilterableAdapter<T> adapter =  getAdapter (activity, listData);
            // A new adapter replaces the old one on each load, so a reload after returning from
            // details redraws the whole list.
            lst.setAdapter(adapter);

            lst.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter by position, not from listData, so it
                    // matches the row the adapter shows.
                    T selectedItem =  adapter.getItem(position);
                    Intent intent = getDetailsIntent(activity, selectedItem);
                    startActivityForResult(intent, 1);
                }
            });

        }
    };

    /**
     * A String result is shown as it is. Any other result is formatted with two decimals, so
     * 1234.5 becomes "1234.50", and a null result shows "0".
     */
    protected  IQueryState sumListener = new IQueryState() {
        public void onTaskCompleted(Object obj, String mess) {
            DecimalFormat df = new DecimalFormat("0.00");
            TextView txt = rootView.findViewById(R.id.txtTotalSum);
            // If the inflated layout lacks txtTotalSum, the result is silently dropped.
            if (txt != null)
                if (obj != null)
                    try {
                        txt.setText((String) obj);
                    }
                    catch (ClassCastException ex) {
                        txt.setText(String.valueOf(df.format(obj)));
                    }
                else txt.setText("0");
        }
    };

    protected abstract  void execGetSumTask(IQueryState listener_1, Long DateFrom, Long DateTo);

    protected abstract FilterableAdapter<T> getAdapter(Activity act, List<T> listData);

    /**
     * May return null, and then the rows are not sorted.
     */
    protected abstract Comparator<T> getComparator();

    protected abstract Intent getDetailsIntent(Activity act, T item);

    protected abstract void execGetReportTask(IQueryState listener, Long DateFrom, Long DateTo);

    /**
     * Must return a View visibility constant, because it is passed straight to setVisibility on
     * textViewCount.
     */
    protected abstract int setVisibilityViewCount();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.activity = getActivity();
        // Without arguments, no view is inflated and no task starts.
        if (args != null) {
            this.dateFrom = args.getLong(ARG_DATE_FROM);
            this.dateTo = args.getLong(ARG_DATE_TO);
            // A missing key gives false for withSub and null for the filter. The base newInstance
            // overloads never store a filter.
            this.withSub = args.getBoolean(ARG_WITH_SUB);
            this.currentFilter = args.getParcelable(ARG_FILTER);
            //устанавливаем фрагмент для отображения списка расходов
            rootView = inflater.inflate(R.layout.activity_report, container, false);
            TextView txtCount = rootView.findViewById(R.id.textViewCount);
            // The visibility is set before the tasks start, so the count line never shows in the
            // wrong state.
            txtCount.setVisibility(setVisibilityViewCount());

            // Both tasks are asynchronous, so the total and the list may finish in either order.
            // Each listener updates only its own view.
            execGetSumTask(sumListener, dateFrom, dateTo);

            execGetReportTask(dataListener, dateFrom, dateTo);
            return rootView;
        }
        else return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
