// Stand-in for the payment screen (billing is not rebuilt): it takes the order's extras, says
// the order is unpaid, records no purchase and answers RESULT_CANCELED.
package com.landezo.fullcomposition.app.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class PayOrderActivity extends AppCompatActivity {

    public String data;
    public int videoId;
    public int videoGroupId;
    public int videoStep;
    public String videoUrl;
    public String videoPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getStringExtra("data");
        videoId = getIntent().getIntExtra("videoId", 0);
        videoGroupId = getIntent().getIntExtra("videoGroupId", 0);
        videoStep = getIntent().getIntExtra("videoStep", 0);
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoPicture = getIntent().getStringExtra("videoPicture");

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("未支付");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
