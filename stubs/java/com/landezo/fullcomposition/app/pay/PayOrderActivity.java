// Stand-in for the payment screen (billing is not rebuilt): it is opened with the order's extras,
// says the order is unpaid, records no purchase and answers RESULT_CANCELED.
package com.landezo.fullcomposition.app.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class PayOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("未支付");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
