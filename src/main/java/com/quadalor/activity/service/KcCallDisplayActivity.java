package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

public class KcCallDisplayActivity extends KcBaseActivity {
    private final String tag = "KcCallDisplayActivity";

    private TextView mainTitleView; // 接听小号or外显（视进入而异）
    private TextView subtitleView;
    private TextView descriptionView;
    private LinearLayout statusLayout; // 开通or暂停开通布局
    private TextView statusText; // 已开通or暂停开通
    ImageView switchImage; // 开关
    private ImageView statusIcon; // 状态提示
    private LinearLayout stopLayout; // 操作布局
    private ImageView secondSwitchImage; // 操作开关：停用or启用
    private TextView stopText; // 停用or启用
    private ImageView stopIcon; // 操作状态提示

    private LinearLayout resultLayout; // 结果布局
    
    private Button actionButton; // 操作按钮
    private ImageView resultIcon; // 结果提示


    private TextView noteView; // 备注
    
    private LinearLayout validityLayout;
    private TextView validityView;           // 有效期时间
    private ImageView validityIcon;           // 有效期图标
    
    private boolean isCallAnswer = false; // 区别：接听小号or外显
    boolean answerSwitchOn = true;
    
    private Long openStartTime;
    private Long requestTime;
    
    private final static char MSG_TICK = 'e';
    private final static char MSG_RESULT = '\r';
    private final static char MSG_ERROR = '\f';
    
    private char currentOperation;
    private final static char OP_SEARCH = '\u0001';
    private final static char OP_OPEN = '\u0002';
    private final static char OP_CANCEL = '\u0003';
    private final static char OP_RECOVER = '\u0004';
    private final static char OP_STOP= '\u0005';
    
    private boolean operationFinished = false;
    private int countdown =  30;

    private View.OnClickListener onAnswerSwitchClick = new CallAnswerSwitchClickListener(this);
    private View.OnClickListener onOpenClick = new CallDisplayOpenClickListener(this);
    private View.OnClickListener onCancelClick = new CallDisplayCancelClickListener(this);
    private View.OnClickListener onRecoverClick = new CallDisplayRecoverClickListener(this);
    private View.OnClickListener onSecondaryOpenClick = new CallDisplayRecoverClickListener(this);
    private View.OnClickListener onStopSecondaryClick = new CallDisplayCancelClickListener(this);
    private View.OnClickListener onStopClick = new CallDisplayStopClickListener(this);
    
    private String getOperationLabel(int operation) { 
        String label = null;
        if (operation == OP_SEARCH) {
            currentOperation = OP_SEARCH;
            label = getString(R.string.callmanage_search_status);
        } else if (operation == OP_OPEN) {
            label = getString(R.string.callmanage_open_call_func);
        } else if (operation == OP_CANCEL) {
            label = getString(R.string.callmanage_stop_open_service);
        } else if (operation == OP_RECOVER) {
            label = getString(R.string.callmanage_recover_open_service);
        } else if (operation == OP_STOP) {
            label = getString(R.string.callmanage_stoped_status);
        }
        return label;
    }

    
    /**
     * 初始化界面
     */
    private void initViews() {
        mainTitleView = (TextView) findViewById(R.id.call_main_title);
        switchImage = (ImageView) findViewById(R.id.switch_btn_img);
        statusText = (TextView) findViewById(R.id.status_tv);
        statusLayout = (LinearLayout) findViewById(R.id.call_display_status);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        
        secondSwitchImage = (ImageView) findViewById(R.id.s_switch_btn_img);
        stopText = (TextView) findViewById(R.id.s_status_tv);
        stopLayout = (LinearLayout) findViewById(R.id.call_display_stop_layout);
        stopIcon = (ImageView) findViewById(R.id.s_status_icon);
        
        resultLayout = (LinearLayout)findViewById(R.id.call_display_result_layout);
        actionButton = (Button) findViewById(R.id.call_display_actionbtn);
        resultIcon = (ImageView) findViewById(R.id.result_icon);

        
        subtitleView = (TextView) findViewById(R.id.call_display_subtitle);
        descriptionView = (TextView) findViewById(R.id.call_display_instruction);
        noteView = (TextView) findViewById(R.id.call_display_note);
        
        validityLayout = (LinearLayout) findViewById(R.id.lly_validity);
        validityView = (TextView) findViewById(R.id.validity_time);
        validityIcon = (ImageView) findViewById(R.id.imgview_clock);

        if (isCallAnswer) { // 接听小号
            
            statusText.setVisibility(View.GONE);
            mainTitleView.setText(getResources().getString(R.string.callanswer_main_title));
            subtitleView.setText(getResources().getString(R.string.callanswer_title));
            descriptionView.setText(getResources().getString(R.string.callanswer_instruction));
            // 初始化开关
            answerSwitchOn = PrefsUtil.getBoolean(mContext, "call_answer_switch", true);
            if (answerSwitchOn) {
                switchImage.setImageResource(R.drawable.switch_on_btn_img);
            } else {
                switchImage.setImageResource(R.drawable.switch_off_btn_img);
            }
            switchImage.setOnClickListener(onAnswerSwitchClick);
        } else { // 外显号码
            mainTitleView.setText(R.string.tit_callmanager);
            // 开始搜索操作状态
            startOperation("search");
            
            noteView.setText("\u5907\u6ce8\uff1a\n1\u30016\u5143/\u6708\uff0c\u9ed8\u8ba4\u5f00\u901a1\u4e2a\u6708\u3002\n2\u3001\u6709\u6548\u671f\u5185\u5f00\u5173\u663e\u53f7\u529f\u80fd\u4e0d\u4f1a\u91cd\u590d\u6263\u8d39\u3002\n3\u3001\u8d39\u7528\u4ece\u60a8\u7684\u8d26\u6237\u4f59\u989d\u6263\u9664\uff0c\u65e0\u9700\u989d\u5916\u5145\u503c\u3002");
            
        }
    }
    
    
    
    private void updateStatus(int status, int flags, boolean enabled) {
        resultLayout.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        validityLayout.setVisibility(View.GONE);
        
        stopIcon.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);
        
        validityIcon.setVisibility(View.GONE);
        resultIcon.setVisibility(View.GONE);
        

        switch (status) {
            case 0: // 打开
                if (PrefsUtil.getBoolean(mContext,"IsHadOpenedCallDispaly",false)) {
                    switchImage.setImageResource(R.drawable.switch_off_btn_img);
                    statusText.setText(getResources().getString(R.string.callanswer_status_open));
                    
                    statusText.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    
                    switchImage.setOnClickListener(onOpenClick);
                    noteView.setVisibility(View.VISIBLE);
                    
                    validityLayout.setVisibility(View.VISIBLE);
                    validityIcon.setVisibility(View.VISIBLE);
                    validityView.setText(getResources().getString(R.string.call_display_free));
                    
                } else {
                    switchImage.setImageResource(R.drawable.switch_off_btn_img);
                    statusText.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    switchImage.setOnClickListener(onOpenClick);
                    noteView.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case 1: // 取消
                switchImage.setImageResource(R.drawable.switch_on_btn_img);
                statusText.setText(getResources().getString(R.string.callanswer_status_open));
                statusText.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                switchImage.setOnClickListener(onCancelClick);
                noteView.setVisibility(View.GONE);
                
                validityLayout.setVisibility(View.VISIBLE);
                validityIcon.setVisibility(View.VISIBLE);
                validityView.setText(PrefsUtil.getString(mContext, "ValidityTime"));
                break;
            case 2: // 恢复
                switchImage.setImageResource(R.drawable.switch_off_btn_img);
                statusText.setText(getResources().getString(R.string.callanswer_status_open));
                statusText.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                
                noteView.setVisibility(View.GONE);
                switchImage.setOnClickListener(onRecoverClick);
                validityLayout.setVisibility(View.VISIBLE);
                validityIcon.setVisibility(View.VISIBLE);
                validityView.setText(PrefsUtil.getString(mContext, "ValidityTime"));
                break;
            default:
                break;
        }
        
        
        switch (flags) {
            case 1:
                secondSwitchImage.setImageResource(R.drawable.switch_off_btn_img);
                stopText.setText(getResources().getString(R.string.callanswer_stop_open_service));
                stopLayout.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.VISIBLE);
                secondSwitchImage.setOnClickListener(onStopSecondaryClick);
                break;
            case 2:
                secondSwitchImage.setImageResource(R.drawable.switch_on_btn_img);
                stopText.setText(getResources().getString(R.string.callanswer_recover_open_service));
                stopLayout.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.VISIBLE);
                secondSwitchImage.setOnClickListener(onSecondaryOpenClick);
                break;
            default:
                break;
        }
        
        setSwitchEnabled(secondSwitchImage, enabled);
    }
    
    private void setSwitchEnabled(ImageView view, boolean enabled) {
        view.setEnabled(enabled);
    }
    
    private void requestShowNum(String operate) {
        unregisterKcBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.openservice");
        kcBroadcastReceiver = new KcBroadcastReceiver();
        this.registerReceiver(kcBroadcastReceiver, filter);
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("operate", operate);
        KcCoreService.sendRequestAsync(
                mContext,
                "user/show_num",
                params,
                "com.kc.logic.openservice",
                "uid");
        requestTime = System.currentTimeMillis();
    }
    
    /**
     * 开始操作：显示倒计时对话框并发起请求
     * 
     * @param operation 操作动作
     */
    final void startOperation(String operation) {
        String label = "";
        if ("search".equals(operation)) {
            currentOperation = OP_SEARCH;
            label = getString(R.string.callmanage_search_status);
        } else if ("open".equals(operation)) { // 开通过程
            openStartTime = System.currentTimeMillis();
            currentOperation = OP_OPEN;
            label = getString(R.string.callmanage_open_call_func);
        } else if ("cancel".equals(operation)) {
            currentOperation = OP_CANCEL;
            label = getString(R.string.callmanage_stop_open_service);
        } else if ("recover".equals(operation)) {
            currentOperation = OP_RECOVER;
            label = getString(R.string.callmanage_recover_open_service);
        } else if ("stop".equals(operation)) {
            currentOperation = OP_STOP;
            label = getString(R.string.callmanage_stoped_status);
        }
        
        operationFinished = false;
        countdown = 30;
        loadProgressDialog(label + "(" + countdown +")");
        mProgressDialog.setCancelable(false);
        mBaseHandler.sendEmptyMessage(MSG_TICK);
        this.requestShowNum(operation);
    }
    
    
    /**
     * 此处替换停用后的布局
     */
    private void showStopLayout() {
        statusIcon.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        stopIcon.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);
        
        resultLayout.setVisibility(View.VISIBLE);
        resultIcon.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(onStopClick);

    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            case MSG_ERROR:
                String error = msg.getData().getString("msg");
                mToast.show(error, Toast.LENGTH_SHORT);
                break;
            case MSG_RESULT:
                String message = msg.getData().getString("msg");
                mToast.show(message, Toast.LENGTH_SHORT);
                break;
            case MSG_TICK:
                if (countdown > 1) {
                    countdown --;
                    if (operationFinished) { // 请求已返回时关闭对话框
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    countdown = 30;
                    mProgressDialog = null;
                }
                if(mProgressDialog != null){
                    mProgressDialog.setMessage(getOperationLabel(currentOperation) + "(" + countdown +")");
                    mBaseHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
                break;
        }
    }

    @Override
    protected void handleKcBroadcast(Context context, Intent intent) {
        super.handleKcBroadcast(context, intent);
        Message msg = null;
        String json = intent.getStringExtra("msg");
        
        operationFinished = true;
        dismissProgressDialog();
        
        msg = mBaseHandler.obtainMessage();
        Bundle data = new Bundle();
        JSONObject jo;
        try {
            jo = new JSONObject(json);
            int result = Integer.parseInt(jo.getString("result"));
            if (result != 0) { // 错误
                if (result == -99) {
                    if (!AccessPointCheckThread.checkNetworkAndNotify(mContext)) {
                        return;
                    }
                }
                
                if (OP_OPEN == currentOperation
                        && -1 == result) {
                    showMessageDialog(R.string.callanswer_open_area_tip_title, mContext.getResources().getString(R.string.callanswer_open_area_tip_content), 0,
                            new CallDisplayFinishListener(
                                    this), mContext, getResources().getString(
                                    R.string.lenit_btn_ok));
                    return;
                }
                // 开始搜索操作状态报错时显示停用布局
                if (OP_SEARCH == currentOperation ) {
                    showStopLayout();                 
                    return;
                }
                data.putString("msg", jo.getString("reason"));
                msg.what = MSG_ERROR;
                msg.setData(data);
                mBaseHandler.sendMessage(msg);
                return;
            }
            
            int status = Integer.parseInt(jo.getString("status")); // 开关状态
            boolean switchEnabled = true; // UI显示
            int flag = Integer.parseInt(jo.getString("flag")); // 操作控制
            
            if(currentOperation == OP_SEARCH){
                if(0 != status){
                    PrefsUtil.putBoolean(mContext, "IsHadOpenedCallDispaly",true);
                    PrefsUtil.putString(mContext, "ValidityTime", jo.getString("renewal_time"));
                    switchEnabled = true;
                }else{
                    switchEnabled = false;
                }
                updateStatus(status, flag, switchEnabled);
                return; 
            }
            if (currentOperation == OP_OPEN) {
                switchEnabled = true;
                PrefsUtil.putBoolean(mContext, "IsHadOpenedCallDispaly",true);
                PrefsUtil.putString(mContext, "ValidityTime", jo.getString("renewal_time"));
                updateStatus(status, flag, switchEnabled);
                data.putString("msg", getResources().getString(R.string.op_open_successful));
                msg.what = MSG_RESULT;
            } else if (currentOperation == OP_CANCEL) {
                switchEnabled = true;
                updateStatus(status, flag, switchEnabled);
                data.putString("msg", getResources().getString(R.string.op_stoped_successful));
                msg.what = MSG_RESULT;
            } else if (currentOperation == OP_RECOVER) {
                switchEnabled = true;
                updateStatus(status, flag, switchEnabled);
                data.putString("msg", getResources().getString(R.string.op_recovered_successful));
                msg.what = MSG_RESULT;
            } else if (currentOperation == OP_STOP) {
                switchEnabled = false;
                updateStatus(status, flag, switchEnabled);
                data.putString("msg", getResources().getString(R.string.op_forced_stoped_successful));
                msg.what = MSG_RESULT;
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            if (currentOperation == OP_OPEN) {
                data.putString("msg", getResources().getString(R.string.op_open_error));
                msg.what = MSG_ERROR;
            } else if (currentOperation == OP_CANCEL) {
                data.putString("msg", getResources().getString(R.string.op_stop_error));
                msg.what = MSG_ERROR;
            } else if (currentOperation == OP_STOP) { // 强制停用
                data.putString("msg", getResources().getString(R.string.op_forced_stop_error));
                msg.what = MSG_ERROR;
            }
            
        }
        msg.setData(data);
        mBaseHandler.sendMessage(msg);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        isCallAnswer = getIntent().getBooleanExtra("isCallAnswer", false);
        
        setContentView(R.layout.activity_call_display);
        initTitleNavBar();
        
        showLeftNavaBtn(R.drawable.ic_back);
        if(isCallAnswer) {
            mTitleTextView.setText(getResources().getString(R.string.callanswer_title));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.callmanagesubscribe_status));    
        }
        
        initViews();
        KcApplication.getInstance().addActivity(this);
    }
}
