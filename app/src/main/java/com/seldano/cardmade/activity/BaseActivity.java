/*
 * Base screen for activities that share a title bar with a back button, a title and an optional
 * right image button. onCreate inflates the subclass's layout, binds its annotated views, lets it
 * set up through initView and then wires the title bar from the subclass's answers. Subclass views
 * are therefore bound before initView runs. It also reports resume and pause to MobclickAgent
 * analytics, and keeps one shared progress dialog that showDialogLoading creates and
 * hideDialogLoading dismisses.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.cardmade.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    public Activity  context;
    public TextView titleTv;
    public ImageButton back_btn;
    public TextView right_btn;
    private ProgressBar progressBar;
    public String title="";
    public SweetAlertDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // A window feature must be requested before setContentView adds content, so this line has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        // Binding needs the content view to be set first; initView and initTitleBar then rely on
        // the bound views and on findViewById finding the title-bar views.
        ButterKnife.bind(this);
        initView();
        initTitleBar();

    }

    public abstract void initView();

    public abstract String getBarTitle();

    public abstract int getDrawableId();

    public abstract boolean isback();
    public abstract boolean isRight();
    public abstract boolean isProgress();
    public abstract int getLayout();


    /**
     * 隐藏progressbar
     */
    public void hideProgress()
    {
        if(progressBar!=null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress()
    {
    }

    /**
     * Every subclass layout must contain views with the ids title, back and right_btn; otherwise
     * findViewById returns null and the next call throws.
     */
    public void initTitleBar() {
        titleTv = findViewById(R.id.title);
        titleTv.setText(getBarTitle());
        back_btn =  findViewById(R.id.back);
        back_btn.setOnClickListener(this);
        if(!isback()){
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            back_btn.setVisibility(View.INVISIBLE);
        }
        ImageButton rightButton=findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        if(isRight()){
            rightButton.setImageResource(getDrawableId());
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    public void topToast(String toastString,String title)
    {
        Toast toast = Toast.makeText(this, title + ": " + toastString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public void toast(String toastString)
    {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handles only the back button; a subclass that overrides this must call super for back to
     * keep closing the screen.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        }
    }

    public void  showDialogLoading(String msg){
        // Each call builds a new dialog and replaces pDialog, so hideDialogLoading only dismisses
        // the most recent one; the dialog cannot be cancelled by the user.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bar_color));
        pDialog.setTitleText(msg+"...");
        pDialog.setCancelable(false);
        pDialog.show();

    }
    public void  hideDialogLoading(){
        if(pDialog!=null){
            pDialog.dismiss();
        }
    }
}
