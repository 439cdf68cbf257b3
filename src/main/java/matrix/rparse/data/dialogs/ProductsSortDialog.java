package matrix.rparse.data.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import matrix.rparse.databinding.DialogProductsSortBinding;

/**
 * Chooses the product list order. The result is the checked radio's id (R.id.radioAlph,
 * R.id.radioDate or R.id.radioCount), or -1 on cancel.
 */
public class ProductsSortDialog extends DialogFragment
{
    public interface DialogListener {
        void onDialogResult(int result);
    }

    private DialogListener listener;

    /**
     * @param position id of the radio button to check first (the current sort)
     */
    public static ProductsSortDialog newInstance(int position)
    {
        ProductsSortDialog frag = new ProductsSortDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogProductsSortBinding binding = DialogProductsSortBinding.inflate(inflater, container, false);
        if (getArguments() != null)
            binding.radioGrSort.check(getArguments().getInt("position"));

        binding.btnOk.setOnClickListener(v -> sendResult(binding.radioGrSort.getCheckedRadioButtonId()));
        binding.btnCancel.setOnClickListener(v -> sendResult(-1));
        return binding.getRoot();
    }

    private void sendResult(int result) {
        // The listener is not kept across re-creation, so a restored dialog reports nothing.
        if (listener != null)
            listener.onDialogResult(result);
        dismiss();
    }
}
