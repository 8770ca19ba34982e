/*
 * Lets the user choose a main indicator, a switch position and a child indicator for a K-line
 * chart, then reports all three when the dialog closes. The five-argument constructor builds the
 * view, applies the starting switch position, binds listeners and shows the dialog. Each tag list
 * has one radio button per enum constant. Its adapter records the chosen position and keeps one
 * button checked, and the state lives in the three index fields until the dismiss listener hands
 * it to the callback.
 */
package app.dialog.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.draw.ChildMapStatus;
import com.github.fujianlian.klinechart.draw.MainMapStatus;
import com.rey.material.app.Dialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

// K線 指數選單
public class KLineIndexDialog extends Dialog {
    public final static String TAG = "KLineIndexDialog";
    /**
     * mainIndex and childIndex are positions in the MainMapStatus and ChildMapStatus values;
     * switchIndex is a child position in switchGroup and starts at 1.
     */
    public int mainIndex;
    public int switchIndex = 1;
    public int childIndex;

    public TagFlowLayout mainIndexLayout;
    public RadioGroup switchGroup;
    public TagFlowLayout childIndexLayout;
    public ImageView closeView;

    /**
     * getView adds buttons in the order it is called, and onSelected looks up the earlier
     * selection by index here, so entries must line up with adapter positions.
     */
    public List<RadioButton> mainButtons = new ArrayList<>();
    public List<RadioButton> childButtons = new ArrayList<>();
    public Context context;
    public SelectionListener callback;

    public interface SelectionListener {
        void onSelected(int mainIndex, int switchIndex, int selectedIndex);
    }

    /**
     * This constructor and the next only store the context; they build no views, bind no listeners
     * and do not show the dialog.
     */
    public KLineIndexDialog(final Context context) {
        super(context);
        this.context = context;
    }

    public KLineIndexDialog(final Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public KLineIndexDialog(final Context context, int mainIndex, int switchIndex, int childIndex, SelectionListener callback) {
        super(context);
        this.context = context;
        this.mainIndex = mainIndex;
        // switchIndex is not stored here: refreshSelectView compares the argument with the field
        // default of 1 and updates the field only if they differ.
        this.childIndex = childIndex;
        this.callback = callback;

        // Adapters are installed before refreshSelectView, and listeners are bound after it. The
        // first switchGroup.check therefore fires no change callback.
        initViews(context);
        refreshSelectView(mainIndex, switchIndex, childIndex);
        bindListeners();
        show();
        setupWindow(context);
    }

    private void initViews(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_dialog_kline_index, null);
        closeView = rootView.findViewById(R.id.crossIv);
        mainIndexLayout = rootView.findViewById(R.id.mainIndexTfl);
        switchGroup = rootView.findViewById(R.id.switchRg);
        childIndexLayout = rootView.findViewById(R.id.childIndexTfl);
        setupAdapters(context);
        setContentView(rootView);
    }

    private void setupWindow(Context context) {
    }

    private void setupAdapters(final Context context) {
        List<String> mainDatas = new ArrayList<String>();
        // One tag per enum constant, labelled with name(), so a tag position equals the constant's
        // ordinal.
        for (int i = 0; i < MainMapStatus.values().length; i++) {
            mainDatas.add(MainMapStatus.values()[i].name());
        }
        TagAdapter mainIndexAdapter = new TagAdapter<String>(mainDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String entity) {
                RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.listview_item_k_index_selection, mainIndexLayout, false);
                rb.setText(entity);
                //判断rb是否默认选中
                setButtonChecked(rb, position == mainIndex);
                mainButtons.add(rb);
                return rb;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                //取消之前选中的RadioButton
                setButtonChecked(mainButtons.get(mainIndex), false);
                //记录新选中的index
                mainIndex = position;
                //设置当前选中的RadioButton
                setButtonChecked((RadioButton) view, true);
            }
        };
        mainIndexLayout.setAdapter(mainIndexAdapter);


        List<String> childDatas = new ArrayList<String>();
        for (int i = 0; i < ChildMapStatus.values().length; i++) {
            childDatas.add(ChildMapStatus.values()[i].name());
        }
        TagAdapter childIndexAdapter = new TagAdapter<String>(childDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String entity) {
                RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.listview_item_k_index_selection, childIndexLayout, false);
                rb.setText(entity);
                //判断rb是否默认选中
                setButtonChecked(rb, position == childIndex);
                childButtons.add(rb);
                return rb;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                //取消之前选中的RadioButton
                setButtonChecked(childButtons.get(childIndex), false);
                //记录新选中的index
                childIndex = position;
                //设置当前选中的RadioButton
                setButtonChecked((RadioButton) view, true);
            }
        };
        childIndexLayout.setAdapter(childIndexAdapter);
    }

    /**
     * Keeps the checked state and text color together: white when checked, mt_text_blue when not.
     */
    private void setButtonChecked(RadioButton rb, boolean checked) {
        rb.setChecked(checked);
        rb.setTextColor(ContextCompat.getColor(rb.getContext(), checked ? R.color.white : R.color.mt_text_blue));
    }

    private void refreshSelectView(int mainIndex, int switchIndex, int selectedIndex) {
        LogUtil.logDebugWithPrefix(TAG, "refreshSelectView->" + mainIndex + " " + switchIndex + " " + selectedIndex);
        //刷新switch颜色
        if (switchIndex != this.switchIndex) {
            //选中的
            RadioButton rb;
            rb = (RadioButton) switchGroup.getChildAt(switchIndex);
            rb.setTextColor(ContextCompat.getColor(context, R.color.white_true));
            //未选中的
            rb = (RadioButton) switchGroup.getChildAt(this.switchIndex);
            rb.setTextColor(ContextCompat.getColor(context, R.color.mt_border_middle_blue));
            this.switchIndex = switchIndex;
            //设置当前选中的switch
            switchGroup.check(switchGroup.getChildAt(switchIndex).getId());
        }
    }

    private void bindListeners() {
        // Any dismissal, including the close icon, reports the current three indices. The button
        // lists are cleared only when a callback is set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onSelected(mainIndex, switchIndex, childIndex);
                    clearButtons();
                }

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        switchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtil.logVerbose(TAG, "switchRg");
                // RadioGroup reports a view id, so it is mapped back to a child position before
                // the refresh.
                refreshSelectView(mainIndex, indexOfChildId(radioGroup, i), childIndex);
            }
        });
    }

    /**
     * Linear scan over the children. If no child has the id, it returns 0; a cleared group, for
     * example, reports -1, which maps to 0.
     */
    private int indexOfChildId(RadioGroup radioGroup, int i) {
        for (int x = 0; x < radioGroup.getChildCount(); x++) {
            if (i == radioGroup.getChildAt(x).getId()) {
                return x;
            }
        }

        return 0;
    }

    /**
     * Clears and drops both lists so the dialog stops holding the inflated buttons.
     */
    private void clearButtons() {
        if (mainButtons != null) {
            mainButtons.clear();
            mainButtons = null;
        }
        if (childButtons != null) {
            childButtons.clear();
            childButtons = null;
        }
    }
}
