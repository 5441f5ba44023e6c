/*
 * Shows one card template passed in through Intent extras: its title, front and back images, and a
 * usage count. onCreate binds the views, reads the extras, sizes both image views, then fills
 * them, in that order because each step uses what the one before set. On the first visit a
 * highlight guide points at the start button. Pressing that button writes the usage count plus 10
 * back to the backend record named by the id extra.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.TemplateInfo;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;
import com.jaydenxiao.guider.HighLightGuideView;

public class TemplateDetailActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView titleTV;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.card_front)
    ImageView cardFrontIV;
    @BindView(R.id.card_back)
    ImageView cardBackIV;
    @BindView(R.id.user_number)
    TextView userNumberTV;
    @BindView(R.id.start_made)
    Button startMadeBT;

    private String title,id,imageOneUrl,imageTwoUrl,userNumber,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);

        ButterKnife.bind(this);
        //获取选择的模板信息
        initData();
        //根据屏幕分辨率设置图片大小
        setImageViewWidth();
        //设置界面内容
        initView();

        // 创建对象
        SharedPreferencesUtil util = new SharedPreferencesUtil(this);
        // The startmake key marks the guide as seen. Only its presence is checked, so the stored
        // value does not matter.
        if (!util.contain("startmake")){
            HighLightGuideView.builder(this)
                    .addHighLightGuidView(startMadeBT,R.mipmap.start_make) //传递控件 ，项目图片
                    .setHighLightStyle(2)// 高光区域样式
                    .show();
            util.put("startmake","xx");
        }

    }


    /**
     * Both card faces get the same size: 85% of screen width, with a height of 0.6 times that
     * width. For example, a 1080 px screen gives 918 by 550 (918 * 0.6 = 550.8, truncated).
     */
    private void   setImageViewWidth(){
        //背面
        int screenWidth=(int)(Utils.getScreenWidth(this)*0.85f);
        float scale = 0.6f;
        int scaleHeight=(int)(screenWidth*scale);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardBackIV.getLayoutParams();
        lp.width = screenWidth;
        lp.height=scaleHeight;
        cardBackIV.setLayoutParams(lp);

        //正面
        RelativeLayout.LayoutParams lpfront = (RelativeLayout.LayoutParams) cardFrontIV.getLayoutParams();
        lpfront.width = screenWidth;
        lpfront.height=scaleHeight;
        cardFrontIV.setLayoutParams(lpfront);

    }
    private void initView() {
        titleTV.setText(title);
        // Glide loads the two URLs into views that setImageViewWidth has already sized.
        Glide.with(this).load(imageOneUrl).into(cardFrontIV);
        Glide.with(this).load(imageTwoUrl).into(cardBackIV);
        userNumberTV.setText(userNumber+"人使用过");
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        imageOneUrl = intent.getStringExtra("imageOneUrl");
        imageTwoUrl = intent.getStringExtra("imageTwoUrl");
        userNumber = intent.getStringExtra("userNumber");
        type = intent.getStringExtra("type");
    }

    @OnClick({R.id.back, R.id.start_made})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_made:
                toAddUserNumber();//更新模板使用计数
                break;
        }
    }
    /**
     * userNumber must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException. The update targets the record whose id came in the extras, and the
     * empty callback ignores its result.
     */
    private void toAddUserNumber(){
        TemplateInfo infoNumber = new TemplateInfo();
        //自动加10
        infoNumber.setUserNumber(Integer.parseInt(userNumber)+10);
        infoNumber.update(id, new UpdateListener() {

            @Override
            public void done(BmobException e) {
            }
        });
    }
}
