/*
 * A Spinner that shows a ProgressBar in its place while options load over the network. A touch on
 * an empty spinner, or on one holding a single value from setSingleValue, swaps in the progress
 * bar, clears the adapter and checks the network. LoadingSpinnerCallback then starts a
 * WebserviceAsyncTask, whose load and accept steps go to the WebserviceCallback given to
 * setCallWebserivceProcess. setActivity and that callback must be set before such a touch. The
 * child views are found in onFinishInflate, so touch handling and the show methods depend on it
 * having run.
 */
package com.fr.gather_1.global.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.LableValue;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoadingSpinner<O> extends FrameLayout implements View.OnTouchListener {
    private Context context;
    private AttributeSet attributeSet;

    private ProgressBar progressBar;
    private Spinner spinner;

    /**
     * Read by WebserviceTaskCallback to fetch the data and to accept the result.
     */
    WebserviceCallback callWebserviceProcess;
    /**
     * The most recent task started by LoadingSpinnerCallback.
     */
    WebserviceAsyncTask<O> task;
    /**
     * This is also the activity given to the network check and to the task.
     */
    Activity activity;// 指定弹出对话框的activity

    /**
     * Set only by setSingleValue and never reset here, so from then on every touch reloads the
     * options.
     */
    private boolean singleOption = false;

    public Activity getActivity() {
        return activity;
    }

    public interface WebserviceCallback<O> {
        O load();

        // 回调
        boolean accept(O object);
    }

    //获取网络数据
    public void getOptionBranchList(){
//        计算网络是否正常。如果网络可用则访问网络数据
        NetworkUtils.checkNetwork(activity, false, new LoadingSpinnerCallback(this));
    }

    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = (Spinner) findViewById(R.id.loading_spinner_spinner);
        progressBar = (ProgressBar) findViewById(R.id.loading_spinner_progressbar);

        spinner.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        spinner.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP starts a load. Other actions are consumed so the spinner does not open an
        // empty drop-down. Returning false for a loaded list lets the Spinner handle the touch as
        // usual.
        if (spinner.getAdapter() == null || spinner.getAdapter().isEmpty() || singleOption) {
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            showLoading();
            // A null adapter keeps later touches on this reload path until options are set again.
            spinner.setAdapter(null);
            getOptionBranchList();

            return true;
        }
        return false;
    }

    //设置调用当前操作的相关信息的操作
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //设置网络调用的操作，用于泛型的回调
    public void setCallWebserivceProcess(WebserviceCallback call) {
        this.callWebserviceProcess = call;
    }

    //设置Item被选中执行的方法
    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    private void initView() {
//        可获得焦点
        setFocusable(true);
        // The layout is inflated into this FrameLayout, and its children are looked up later in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.loading_spinner, this);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
    }

    public void showSpinner() {
        progressBar.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
//        触发Spinner
        spinner.performClick();
    }

    public LoadingSpinner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        initView();
    }

    public LoadingSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        initView();
    }

    /**
     * 设置下拉列表的数据
     */
    public void setOptions(List<LableValue> optionList) {
        // The ArrayAdapter shows each LableValue through its toString().
        ArrayAdapter<LableValue> adapter = new ArrayAdapter<LableValue>(context, android.R.layout.simple_spinner_item, optionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void setSingleValue(String key,String value){
        LableValue choose = new LableValue();
        choose.setCodeKey(key);
        choose.setCodeValue(value);
        List<LableValue> optionList = new ArrayList<>();
        optionList.add(choose);
        ArrayAdapter<LableValue> adapter = new ArrayAdapter<LableValue>(context, android.R.layout.simple_spinner_item, optionList);
        spinner.setAdapter(adapter);
        // The single option is selected at once and singleOption is set, so the next touch reloads
        // instead of opening a one-item list.
        spinner.setSelection(0);
        singleOption = true;
    }
}
