/*
 * The levels and the selected title travel in the arguments. onViewCreated reads the list back
 * into the levels field, titles the picker, hands the list to RCLearnTimeAdapter and marks the
 * matching row through the adapter's selectIndex field before attaching it. A tap dismisses first
 * and then passes the position, which follows the order of the list given to getInstance.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCLearnTimeAdapter;
import cn.talsatec.ai.model.user.LearnLevelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * English level picker on DialogChooseAnyContent's layout. The level whose title equals the given
 * one is highlighted; a tap reports the tapped position and closes the dialog.
 */
public class DialogLearnTime extends AppCompatDialogFragment {

    /**
     * Never the caller's list object, since getInstance stores a copy in the arguments and this
     * field is read back from there.
     */
    private List<LearnLevelModel> levels;
    private DialogCallback callback;

    public static DialogLearnTime getInstance(List<LearnLevelModel> levels, String selectedTitle) {
        DialogLearnTime dialog = new DialogLearnTime();
        Bundle bundle = new Bundle();
        // Kept in the arguments, so a dialog rebuilt after the screen turns still lists the levels.
        bundle.putSerializable("levels", levels == null ? null : new ArrayList<>(levels));
        bundle.putString("selectedTitle", selectedTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_any_content, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText("英语基础");
        // Unchecked cast; null when getInstance was given null, and then the loop below does
        // nothing.
        levels = (List<LearnLevelModel>) getArguments().getSerializable("levels");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RCLearnTimeAdapter adapter = new RCLearnTimeAdapter(getContext(), levels);
        String selectedTitle = getArguments().getString("selectedTitle");
        // Scans every row without breaking, so when titles repeat the last match wins. For
        // example, titles [A, B, A] with selectedTitle A end with selectIndex 2. With no match,
        // selectIndex keeps the adapter's own value.
        for (int i = 0; levels != null && i < levels.size(); i++) {
            if (levels.get(i).getTitle().equals(selectedTitle)) {
                // Set before setAdapter, so the first bind already shows the highlight.
                adapter.selectIndex = i;
            }
        }
        adapter.setOnItemClickListerner(new RCLearnTimeAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position) {
                dismiss();
                if (callback != null) {
                    callback.onClick(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface DialogCallback {
        void onClick(int position);
    }
}
