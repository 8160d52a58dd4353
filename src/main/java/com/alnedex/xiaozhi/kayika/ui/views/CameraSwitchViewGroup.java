/*
 * A two-button radio switch that chooses camera mode 1 or 2 and reports the choice to a listener.
 * When inflation finishes, the stored mode is read from shared preferences, the radio group and
 * its two buttons are looked up, a CameraSwitchCheckListener built with this group is attached,
 * and the matching button is checked. setSwitch changes the checked button from outside, and
 * setOnCameraSwitchListener reports the current mode to a new listener at once. Static helpers
 * give code outside the class access to the private fields and to the stored preference.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnedex.xiaozhi.R;

public class CameraSwitchViewGroup extends LinearLayout {

    private boolean firstLaunch = true;

    /**
     * Holds 1 or 2 after onFinishInflate or setSwitch; 2 checks the second button and any other
     * value checks the first.
     */
    private int switchType = 1;

    private Context context;
    private RadioGroup modeRadioGroup;

    private RadioButton radioMode1;
    private RadioButton radioMode2;


    private OnCameraSwitchListener cameraSwitchListener;

    public CameraSwitchViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public CameraSwitchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CameraSwitchViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public int getSwitchType() {
        return switchType;
    }

    /**
     * Returns 1 when the context is null or nothing has been stored under "kayika_set".
     */
    public static int loadSwitchType(Context context) {
        return null != context ? context.getSharedPreferences("camera_switch_view_type", Context.MODE_APPEND).getInt("kayika_set", 1) : 1;
    }

    /**
     * Assigns the field and returns the same value so the caller can use it inline; no button is
     * checked and nothing is stored.
     */
    public static int setSwitchType(CameraSwitchViewGroup group, int switchType) {
        group.switchType = switchType;
        return switchType;
    }

    public static Context contextOf(CameraSwitchViewGroup group) {
        return group.context;
    }

    /**
     * A null context or a negative type is ignored; commit writes synchronously, so the value is
     * on disk when this returns.
     */
    public static void saveSwitchType(Context context,int cameraType) {
        if (null != context && cameraType >= 0) {
            SharedPreferences sp = context.getSharedPreferences("camera_switch_view_type",Context.MODE_APPEND);
            SharedPreferences.Editor spe = sp.edit();
            spe.putInt("kayika_set",cameraType);
            spe.commit();
        }
    }

    public static RadioButton radioMode1Of(CameraSwitchViewGroup group) {
        return group.radioMode1;
    }

    public static RadioButton radioMode2Of(CameraSwitchViewGroup group) {
        return group.radioMode2;
    }

    public static OnCameraSwitchListener cameraSwitchListenerOf(CameraSwitchViewGroup group) {
        return group.cameraSwitchListener;
    }

    public static int switchTypeOf(CameraSwitchViewGroup group) {
        return group.switchType;
    }

    /**
     * The mode has to be loaded before initViews, because initViews checks the button that matches
     * it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.switchType = loadSwitchType(context);
        initViews();
    }

    private void initViews() {
        modeRadioGroup = (RadioGroup)findViewById(R.id.yc_interactive_camera_action_bar_radioGroup);

        radioMode1 = (RadioButton)findViewById(R.id.yc_interactive_camera_action_bar_radio0);

        radioMode2 = (RadioButton)findViewById(R.id.yc_interactive_camera_action_bar_radio1);

        // The listener is attached before the first check, so that check reaches it too whenever
        // it changes the selection.
        modeRadioGroup.setOnCheckedChangeListener(new CameraSwitchCheckListener(this));

        if (2 == this.switchType) {
            this.modeRadioGroup.check(radioMode2.getId());
        } else {
            this.modeRadioGroup.check(radioMode1.getId());
        }
    }

    /**
     * A non-null listener is told the current mode straight away, 2 for mode 2 and 1 for anything
     * else; null just clears it.
     */
    public void setOnCameraSwitchListener(OnCameraSwitchListener listener) {
        this.cameraSwitchListener = listener;
        if(null != this.cameraSwitchListener){
            if(2 == this.switchType){
                this.cameraSwitchListener.onCameraSwitch(2);
            }else{
                this.cameraSwitchListener.onCameraSwitch(1);
            }
        }
    }


    /**
     * Maps 1 to 1, both 2 and 3 to 2, and anything else to 1, so setSwitch(3) checks the second
     * button; it needs onFinishInflate to have run, since the buttons are found there, and it does
     * not save the mode.
     */
    public void setSwitch(int switchType) {
        firstLaunch = false;
        switch (switchType) {
            case 1:
                this.switchType = 1;
                break;
            case 2:
                this.switchType = 2;
                break;
            case 3:
                this.switchType = 2;
                break;
            default:
                this.switchType = 1;
                break;
        }
        // After the switch only 1 or 2 can remain, so one of these branches always runs.
        if (2 == this.switchType) {
            modeRadioGroup.check(radioMode2.getId());
        } else if (1 == this.switchType) {
            modeRadioGroup.check(radioMode1.getId());
        }
    }

}
