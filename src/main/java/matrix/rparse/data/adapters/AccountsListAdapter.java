/*
 * Shows accounts for synchronisation in a ListView, one card row per account with its login and a
 * priority label. getView reuses rows through a ViewHolder kept in the view tag and reads items
 * from listFiltered. The first row is labelled main and every other row spare, so the order of
 * listFiltered sets the priority shown. Rows whose isSelected flag is set get a green background.
 * Search matches on the login.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Account;

/**
 * Список аккаунтов для синхронизации
 */
public class AccountsListAdapter extends FilterableAdapter<Account> {

    /**
     * Конструктор для создания адаптера для списка аккаунтов
     * @param aContext текущий контекст
     */
    public AccountsListAdapter(Context aContext, List<Account> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Паттерн ViewHolder для быстрого отображения списка
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the child views are looked
        // up only when a new row is inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cardrow_accounts, null);
            holder = new ViewHolder();

            holder.txtAccount = (TextView) convertView.findViewById(R.id.txtAccount);
            holder.txtPriority = (TextView) convertView.findViewById(R.id.txtPriority);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Текущий аккаунт
        Account account = listFiltered.get(position);

        // если элемент выделен - закрасим строку цветом
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Both branches set a colour, so a recycled row that was highlighted before is cleared
        // when its new item is not selected.
        if (isSelected[position])
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        else
            convertView.setBackgroundColor(Color.TRANSPARENT);
        
        holder.txtAccount.setText(account.login);

        // Дополним состояние аккаунта
        String statusCode = "";
        // An inactive account gets the disabled suffix. An active one with sync off gets the
        // sync-disabled suffix. Any other isActive value gets no suffix.
        if (account.isActive == 0)
            statusCode = " ("+ context.getResources().getString(R.string.text_disabled)+")";

        if ((account.isActive == 1) && (account.syncEnable == 0))
            statusCode = " ("+context.getResources().getString(R.string.text_sync_disabled)+")";

        // The label depends only on position, so the account at index 0 of the filtered list is
        // always shown as main.
        if (position == 0) {
            holder.txtPriority.setText(context.getResources().getString(R.string.text_main)+statusCode);
        }
        else {
            holder.txtPriority.setText(context.getResources().getString(R.string.text_spare)+statusCode);

        }

        return convertView;
    }

    static class ViewHolder {
        TextView txtAccount;
        TextView txtPriority;
    }

    @Override
    boolean isListItemMatchFilter(Account item, CharSequence cs) {
        // Only the login side is lower-cased and cs is used as given, so the match ignores case
        // only when the query arrives in lower case.
        return item.login.toLowerCase().contains(cs.toString());
    }
}
