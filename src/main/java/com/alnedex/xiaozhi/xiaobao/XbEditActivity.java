/*
 * Composes and publishes a xiaobao post: a topic, a text of 3 to 140 characters, at least one
 * picture, an optional city and an anonymity flag. onCreate runs initViews, then initData, then
 * bindListeners. initData fills the form from the global current topic or a saved draft held by
 * VoiceManager, reads picture paths from the intent and lays them out in a four-column grid. Send
 * runs validateInput and, when it passes, starts an XbEditSendThread unless one is still alive;
 * uploadImages turns the picture paths into ImgModel records for UploadImgHelp. The static sending
 * flag is shared by every instance of this screen. Topic and content are written back to the draft
 * in onDestroy, so cancelling keeps what was typed.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.base.uploadimg.ImgModel;
import com.alnedex.base.uploadimg.UploadImgHelp;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoTopic;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * 
 * @ClassName: XbEditActivity 
 * @Description: 编辑并发表小报
 */
@SuppressLint("HandlerLeak")
public class XbEditActivity extends BaseActivity implements View.OnClickListener{
    /** 输出日志用 */
    private CommonLog log = LogFactory.createLog();
    /**上下文*/
    Context context;
    /**发送状态*/
    static AtomicBoolean sending = new AtomicBoolean(false);// 设置标记，判断当前是否正在发表。true，表示正在发表，false，表示没有
    /**取消按钮*/
    private ImageButton cancelButton;
    /**发送按钮*/
    TextView sendText;

    /**插入话题*/
    private RelativeLayout topicLayout;
    /**话题文字显示*/
    private TextView topicText;
    /**显示话题X*/
    private ImageView clearTopicButton;
    /**选中图片显示*/
    private GridView imageGrid;
    /**城市*/
    TextView cityText;
    /**清理城市*/
    ImageView clearCityButton;
    /**显示定位*/
    private TextView locationHint;
    /**输入内容*/
    EditText contentEdit;
    /**输入文字限制*/
    TextView countText;
    /**复选框布局*/
    private RelativeLayout anonyLayout;
    /**匿名发表*/
    private CheckBox anonyCheck;
    
    /**handler消息*/
    Handler handler;

    /**一行四个*/
    private final int gridColumns = 4;
    /**最小*/
    final int minLength = 3;
    /**最大*/
    int maxLength = 140;
    /**文字长度*/
    int textLength = 0;
    /**点击X*/
    float touchX = 0;
    /**点击Y*/
    float touchY= 0f;
    /**选中的图片*/
    private ArrayList<String> selectedPictures = new ArrayList<String>();
    /**详情*/
    XiaobaoDetail xiaobaoDetail = new XiaobaoDetail();
    /**适配器*/
    private TopicImageAdapter imageAdapter;
    /**小报草稿箱管理*/
    VoiceManager draftManager;
    /**发送线程*/
    private XbEditSendThread sendThread;
    
    /** 初始化控件 */
    private void initViews() {
        // Only finds views and attaches listeners. The checkbox and grid listeners are attached
        // later in bindListeners, after initData has filled the views.
        topicLayout = (RelativeLayout) findViewById(R.id.xiao_bao_topic_rl_top);
        topicText = (TextView) findViewById(R.id.xiao_bao_topic);
        topicText.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.gridview);
        cancelButton = (ImageButton) findViewById(R.id.back);
        cancelButton.setOnClickListener(this);
        clearTopicButton = (ImageView) findViewById(R.id.xb_clear_topic);
        clearTopicButton.setOnClickListener(this);
        sendText = (TextView) findViewById(R.id.xb_edit_send);
        sendText.setOnClickListener(this);
        locationHint = (TextView) findViewById(R.id.xiao_bao_topic_locating_hint);
        cityText = (TextView) findViewById(R.id.xiao_bao_topic_location);
        cityText.setOnClickListener(this);
        clearCityButton = (ImageView) findViewById(R.id.xb_clear_city);
        clearCityButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.xiao_bao_content);
        // The keyboard is opened on the content field as soon as it is found, so typing can start
        // at once.
        KeyBoardUtils.openKeybord(contentEdit, context); 
        countText = (TextView) findViewById(R.id.xiao_bao_input_count);
        // The watcher is attached before initData sets the draft text, so restoring the draft also
        // passes through it.
        contentEdit.addTextChangedListener(new XbEditTextWatcher(this));
        anonyLayout = (RelativeLayout) findViewById(R.id.xiao_bao_anony_view);
        anonyLayout.setOnClickListener(this);
        anonyCheck = (CheckBox) findViewById(R.id.xiao_bao_anony_select);
    }

    /**
     *@param isSending
     *是否正在请求城市
     */
    void setSending(boolean isSending){
        // Serves two cases. With true it marks the city as loading, makes it unclickable, starts a
        // location request and posts a timeout message. With false it returns the city to the
        // clickable "choose city" hint. Both cases hide the clear-city button.
        cityText.setSelected(false);
        if(isSending){//正在请求城市
            cityText.setClickable(false);//设置城市不可点击
            cityText.setText(getString(R.string.xiaobao_locating_hint));//显示正在定位
            draftManager.requestLocation(handler, this);//请求定位
            clearCityButton.setVisibility(View.GONE);//清理按钮隐藏

            // Message 2 is queued for 10000 ms later. onDestroy removes it along with any other
            // pending messages.
            handler.sendEmptyMessageDelayed(2, 10000L);//延迟10秒显示错误
        } else {// 没有在请求城市
            cityText.setClickable(true);//设置城市可点击
            cityText.setText(getString(R.string.xiaobao_address_hint));//显示选择城市
            clearCityButton.setVisibility(View.GONE);//清理按钮隐藏
        }
    }
    
    /** 绑定监听 */
    private void bindListeners() {
        //匿名状态的监听
        anonyCheck.setOnCheckedChangeListener(new XbEditCheckListener(this));
        //选中图片的监听
        imageGrid.setOnTouchListener(new XbEditTouchListener(this));
    }

    /** 数据初始化 */
    private void initData() {
        // 草稿箱
        draftManager = VoiceManager.getInstance(context);
        
        //选中Topic回填
        if(StringUtils.isNotEmpty(XZAplication.currentTopic)){//话题不为空
            // The application-wide current topic wins over a draft topic. Its clear button stays
            // hidden, and refreshTopicView also keeps it hidden while currentTopic is non-empty,
            // so a topic given this way cannot be cleared here.
            xiaobaoDetail.topic = XZAplication.currentTopic;//xiaobao获取话题
            clearTopicButton.setVisibility(View.GONE);//隐藏清除话题按钮
            
            topicText.setHint("");//提示消除
            topicText.setText("#" + xiaobaoDetail.topic + "#");//填入话题
            topicText.setEnabled(true);//话题可用

        } else if (StringUtils.isNotEmpty(draftManager.getTopic())) {//草稿箱不为空
            // A draft topic is used only when there is no global current topic. Unlike the global
            // topic, it can be cleared.
            topicText.setHint("");//提示消除
            xiaobaoDetail.topic = draftManager.getTopic();//草稿填入xiaobao
            clearTopicButton.setVisibility(View.VISIBLE);//显示清理按钮
            topicText.setText("#" + xiaobaoDetail.topic + "#'");//显示话题
            topicText.setEnabled(true);//话题可编辑
        }
        // Rewrites the topic text as "#topic#" and disables the topic view when a topic is set. At
        // this point no content has been set, so textLength is still 0 and the send text turns
        // gray.
        refreshTopicView();//刷新话题
        
        // A saved draft text is restored with the cursor placed at its end.
        String content = draftManager.getContent();//草稿箱
        
        if(StringUtils.isNotEmpty(content)){//草稿箱非空
            contentEdit.setText(content);//输入框显示
            contentEdit.setSelection(content.length());//设置光标
        }
        // 初始化handler
        handler = new XbEditHandler(this);
        //保证有对象
        if(xiaobaoDetail == null){
            // Fallback for a null detail; the field is also initialised at its declaration.
            xiaobaoDetail = new XiaobaoDetail();
        }
        // 取出意图中选中的图片
        readIntent();
        //如果图片存在
        if(selectedPictures != null && selectedPictures.size() > 0){
            // Worked example on a 1080 px wide screen at density 3. Spacing is 24 px and padding
            // 45 px, so the column width is (1080 - 3*24 - 2*45) / 4 = 918 / 4 = 229 px. Integer
            // division drops the .5.
            int horizontalSpacing = DensityUtils.dp2px(context, 8);
            int padding = DensityUtils.dp2px(context, 15);
            int columnWidth = (DeviceConfig.getDeviceWidth() - (gridColumns-1)*horizontalSpacing - 2*padding)/gridColumns;//计算图片宽度

            imageAdapter = new TopicImageAdapter(context, selectedPictures, columnWidth);//设置适配器
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setNumColumns(gridColumns);
            imageGrid.setColumnWidth(columnWidth);
            imageGrid.setStretchMode(GridView.NO_STRETCH);
        }
        
        // The city is always replaced by the draft value, even when that value is empty.
        this.xiaobaoDetail.city = draftManager.getCity();//获取城市定位
        
        // A known city is shown selected and unclickable with the clear button visible. Otherwise
        // the clickable "choose city" hint is shown.
        if(StringUtils.isNotEmpty(xiaobaoDetail.city)){//城市不为空
            cityText.setSelected(true);
            cityText.setText(xiaobaoDetail.city);//显示城市
            cityText.setClickable(false);//城市不可点击
            clearCityButton.setVisibility(View.VISIBLE);//显示清理城市
        } else{
            cityText.setSelected(false);
            cityText.setText(getString(R.string.xiaobao_address_hint));//显示城市选择
            cityText.setClickable(true);//设置可点击
            clearCityButton.setVisibility(View.GONE);//隐藏城市清理
        }
    }
    
    /** 取出意图中选中的图片  */
    private void readIntent() {
        // The default empty list is replaced only when the intent carries the picture extra.
        if (getIntent() != null && getIntent().getStringArrayListExtra("intent_selected_picture") != null) {
            selectedPictures = getIntent().getStringArrayListExtra("intent_selected_picture");
        }
    }

    /** 打开话题选择 */
    private void openTopicChooser() {
        // The keyboard is hidden before the chooser opens. Request code 0 is not checked in
        // onActivityResult, which looks only at the result code.
        KeyBoardUtils.hideSoftKeyboard((XbEditActivity)context);
        Intent intent = new Intent(context, XbChooseTopicActivity.class);
        startActivityForResult(intent, 0);
    }
    
    /** 刷新话题显示 */
    private void refreshTopicView() {
        // With a topic, the send colour follows textLength. Without a topic, the send text is
        // always gray and the hint asks the user to choose a topic.
        if (StringUtils.isNotEmpty(xiaobaoDetail.topic)) {
            topicText.setHint("");//话题清除
            topicText.setText("#" + xiaobaoDetail.topic + "#");//设置话题显示
            topicText.setEnabled(false);//禁用
            topicText.invalidate();//刷新
            
            //发送颜色
            if (textLength >= minLength //字符串大于3个
                    && textLength <= maxLength) {// 字数符合要求
                // The length range is inclusive. For example, 3 or 140 characters give green,
                // while 2 or 141 give gray.
                sendText.setTextColor(context.getResources().getColor(R.color.base_green));//字体绿色
            } else {
                sendText.setTextColor(context.getResources().getColor(R.color.base_content_3));//字体灰色
            }
        } else {// 话题为空
            sendText.setTextColor(context.getResources().getColor(R.color.base_content_3));//字体灰色
            topicText.setText("");//话题置空
            topicText.setHint(getString(R.string.xiaobao_topic_me));//选择话题
            topicText.setEnabled(true);
        }
        //非空才能显示
        if (StringUtils.isNotEmpty(topicText.getText().toString())
                && StringUtils.isEmpty(XZAplication.currentTopic)) {
            // The clear button appears only when a topic is shown and no global current topic is
            // set.
            clearTopicButton.setVisibility(View.VISIBLE);//显示话题关闭X
        } else {
            clearTopicButton.setVisibility(View.GONE);//取消显示,不需要选择话题
        }
    }
    
    /** 校验是否满足发布小报条件 */

    private boolean validateInput() {
        // Checks run in order: topic, empty text, too short, too long, anonymity and pictures.
        // Each text or topic failure shows its own toast. True is returned only when every check
        // passes. A missing picture returns false with no toast.
        boolean canSend = false;
        if (xiaobaoDetail == null) {// mXiaobaoDetail为空
            log.d("mXiaobaoDetail == null");
            
        } else {// mXiaobaoDetail非空
            log.d("canSendXb: locationCity==" + xiaobaoDetail.city);
            
            if (StringUtils.isEmpty(xiaobaoDetail.topic)) {// mXiaobaoDetail.topic为空
                Toast.makeText(context, "请选择话题！" , Toast.LENGTH_LONG).show();
                log.d("mXiaobaoDetail.topic == null");
                
            } else {// mXiaobaoDetail.topic非空
                // Length is measured after trimming. For example, "  ab  " trims to 2 characters
                // and gets the too-short toast.
                String text = contentEdit.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {// text为空
                    Toast.makeText(context, "描述不能为空！" , Toast.LENGTH_LONG).show();

                } else if (text.length() < minLength ) {
                    Toast.makeText(context, "字数小于" + 3 + "个！" , Toast.LENGTH_LONG).show();

                } else if (text.length() > maxLength) {
                    Toast.makeText(context, "字数超出限制" , Toast.LENGTH_LONG).show();

                } else {
                    // text有效
                    xiaobaoDetail.desc = text;
                    // Only 0 or 1 are accepted; any other value fails with only a log line.
                    if (xiaobaoDetail.anony == 1 || xiaobaoDetail.anony == 0) {
                        if (StringUtils.isNotEmpty(contentEdit.getText().toString())) {
                            int length = contentEdit.getText().toString().trim().length();
                            if(length < minLength || length > maxLength) {
                                return canSend;
                            }
                        }
                        // 必须选择了图片才能发表
                        if (selectedPictures != null && selectedPictures.size() != 0) {
                            canSend = true;
                        }
                    } else {
                        log.d("mXiaobaoDetail.anony!=1||mXiaobaoDetail.anony!=0");
                    }
                }
            }
        }
        return canSend;
    }
    
    /** 上传图片 */

    boolean uploadImages() {
        // Builds one ImgModel for each non-empty path. imgIndex keeps the original position, so
        // ["a", "", "b"] gives indices 0 and 2. Returns false when no pictures are selected or
        // every path is empty.
        boolean send = false;
        ArrayList<ImgModel> imgList = new ArrayList<ImgModel>();
        if (selectedPictures == null || selectedPictures.size() == 0) {
            send = false;
        } else {
            for (int i = 0; i < selectedPictures.size(); i++) {
                if (StringUtils.isNotEmpty(selectedPictures.get(i))) {
                    ImgModel imgModel = new ImgModel();
                    imgModel.imgIndex = i;
                    if (selectedPictures.get(i).contains("file://")) {
                        imgModel.path = selectedPictures.get(i).replace("file://", "");
                    } else {
                        imgModel.path = selectedPictures.get(i);
                    }
                    imgModel.path = new ImagePathResolver().resolve(imgModel.path);
                    imgModel.height = draftManager.getImageHeight(imgModel.path);
                    imgModel.width = draftManager.getImageWidth(imgModel.path);
                    imgList.add(imgModel);
                    log.d("imgModel.path==" + imgModel.path + ",imgModel.height==" + imgModel.height + ",imgModel.width==" + imgModel.width);
                }
            }
            // imgList is never null here, so only the empty case leads to false.
            if (imgList == null || imgList.size() == 0) {
                send = false;
            } else {
                // 调用上传图片接口
                UploadImgHelp.getInstance(getApplicationContext()).uploadImgs(
                        MustParam.getInstance(context).getUid(), // uid
                        xiaobaoDetail.topic, // title
                        xiaobaoDetail.desc, // desc
                        0, // module
                        xiaobaoDetail.anony, //  secret 是否匿名
                        imgList, 
                        xiaobaoDetail.city  //location city
                        ); 
                // True once uploadImgs has been called. Any value it returns is not used.
                send = true;
            }
        }
        return send;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with a non-null CHOOSE_TOPIC_RESULT_VALUE changes the topic. Any
        // other result leaves the current topic as it is.
        if (resultCode == 2 && data.getSerializableExtra("CHOOSE_TOPIC_RESULT_VALUE") != null) {
            XiaobaoTopic topic = (XiaobaoTopic) data.getSerializableExtra("CHOOSE_TOPIC_RESULT_VALUE");
            
            // The chosen topic is saved to the draft at once, then the view is refreshed and the
            // keyboard reopened for typing.
            xiaobaoDetail.topic = topic.topic;
            draftManager.saveTopic(xiaobaoDetail.topic);
            refreshTopicView();
            KeyBoardUtils.openKeybord(contentEdit, context);//选择完Topic后，弹出键盘
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed fall through with no action.
        switch (v.getId()) {
            // 取消发表小报
            case R.id.back:
                // The cancel event is logged before finishing. onDestroy still saves the draft, so
                // cancelling keeps the text.
                MobclickAgent.onEvent(context, "xiaobao_cancel");
                finish();
                break;
            case R.id.xb_edit_send:
                // Send is disabled until validation finishes, and is re-enabled only when
                // validation fails. A new sendThread is started only when no earlier one is still running.
                sendText.setClickable(false);
                if (validateInput()) {// 校验用户输入
                    if (sendThread == null || !sendThread.isAlive()) {
                        sendThread = new XbEditSendThread(this);
                        sendThread.start();
                    }
                } else {
                    sendText.setClickable(true);
                }
                // 同时重新请求城市定位
                setSending(true);
                // Location is requested again after every send tap, whether validation passed or
                // not.
                break;
            // 进入选取话题
            case R.id.xiao_bao_topic:
                // The chooser opens only while the topic text is empty. Once a topic is set,
                // refreshTopicView disables this view.
                if (StringUtils.isEmpty(topicText.getText().toString())) {
                    openTopicChooser();
                }
                break;
            // 清除当前话题
            case R.id.xb_clear_topic:
                // Clears the topic both in memory and in the draft. refreshTopicView then restores
                // the hint and grays the send text.
                xiaobaoDetail.topic = "";
                draftManager.clearTopic();
                refreshTopicView();
                break;
            case R.id.xiao_bao_topic_location://获取当前城市
                // Tapping the city starts locating. The city view is unclickable while a city is
                // shown, so this runs only from the hint state.
                setSending(true);
                break;
            // 清除位置,显示选择城市
            case R.id.xb_clear_city:
                // Empties the city, then setSending(false) brings back the clickable hint.
                xiaobaoDetail.city = "";
                setSending(false);
                break;
            case R.id.xiao_bao_anony_view:
                // Tapping anywhere on the row toggles the checkbox, which fires the listener set
                // in bindListeners.
                anonyCheck.performClick();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // context is assigned first because initViews uses it to open the keyboard. Views are
        // found before initData fills them, and listeners are bound last.
        context = this;
        setContentView(R.layout.activity_xiaobao_edit);
        initViews();
        initData();
        bindListeners();
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        // The trimmed content is always saved. The topic is saved only when set; a cleared topic
        // was already removed from the draft by clearTopic.
        draftManager.saveContent(contentEdit.getText().toString().trim());
        if(StringUtils.isNotEmpty(xiaobaoDetail.topic)){
            draftManager.saveTopic(xiaobaoDetail.topic);
        }
        KeyBoardUtils.closeKeybord(contentEdit, context);
        // Removes the delayed location-timeout message, so it cannot arrive after destroy.
        handler.removeCallbacksAndMessages(null);
        //清理定位按钮
        clearCityButton.setVisibility(View.GONE);
        setSending(false);
        // The draft manager is released last, after every save and the setSending(false) call that
        // use it.
        draftManager.release();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The back key goes through the cancel button, so the cancel event is logged and the
            // screen closes the same way.
            cancelButton.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onResume() {
        // Sets the inherited lastPageId to WRITE_XIAO_BAO before the base onResume runs.
        lastPageId = PageJumpType.WRITE_XIAO_BAO;
        super.onResume();
    }
}
