/*
 * The factory stores the strings and title in the arguments bundle, so they survive the fragment
 * being recreated. onViewCreated reads them back, fills a vertical list through RCBaseAdapter and
 * maps each tapped position back to its string. Both listeners live only in fields, so a recreated
 * dialog has none until they are set again.
 */
package cn.talsatec.ai.ui.dialog;

import android.content.DialogInterface;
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
import cn.talsatec.ai.adapter.RCBaseAdapter;

import java.util.ArrayList;

/**
 * Lists the given strings under a title; a tap reports the tapped string and leaves closing to
 * the listener. The dismiss listener hears every way the dialog closes.
 */
public class DialogChooseAnyContent extends AppCompatDialogFragment {

    /**
     * Null until setListener; with none set, a tap is ignored.
     */
    private OnChooseListener listener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static DialogChooseAnyContent getInstance(ArrayList<String> contents, String title) {
        DialogChooseAnyContent dialog = new DialogChooseAnyContent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("contents", contents);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Kept in a field rather than set on the Dialog, because DialogFragment installs itself as the
     * Dialog's dismiss listener and forwards to onDismiss below.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_any_content, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click handler captures this same list, so a position from the adapter indexes the
        // strings it was given.
        ArrayList<String> contents = getArguments().getStringArrayList("contents");
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(getArguments().getString("title"));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RCBaseAdapter adapter = new RCBaseAdapter(getContext(), contents);
        adapter.setOnItemClickListerner(new RCBaseAdapter.OnItemClickListerner() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onChoose(contents.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal handling is done before the outside
        // listener acts.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Receives the tapped string itself, not its index.
     */
    public interface OnChooseListener {
        void onChoose(String content);
    }
}
