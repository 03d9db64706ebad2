/*
 * Lets the user pick one of three operators for a flow or fee query, then passes the query type
 * and the chosen operator name to SmsQueryHelper.launch. selectedOperator is the only selection
 * state. Each option's click listener sets it and calls renderSelection, which restyles all three
 * options from its value.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OperatorQueryActivity extends BaseActivity {

    public static final String EXTRA_QUERY_TYPE = "query_type";
    public static final String TYPE_FLOW = "flow";
    public static final String TYPE_FEE = "fee";

    /**
     * A missing extra becomes the flow type.
     */
    private String queryType = TYPE_FLOW;
    /**
     * Holds the operator name string itself. renderSelection compares it with each option's name,
     * so exactly one option is highlighted as long as it equals one of the three.
     */
    private String selectedOperator = "中国联通";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_query);

        queryType = getIntent().getStringExtra(EXTRA_QUERY_TYPE);
        if (queryType == null) {
            queryType = TYPE_FLOW;
        }
        // A fee query preselects a different operator from the flow default.
        if (TYPE_FEE.equals(queryType)) {
            selectedOperator = "中国移动";
        }

        TextView title = findViewById(R.id.queryTitle);
        TextView subtitle = findViewById(R.id.querySubtitle);
        TextView confirm = findViewById(R.id.queryConfirmButton);
        TextView cancel = findViewById(R.id.queryCancelButton);

        // Only an exact flow type gets the flow title; every other type, including unknown ones,
        // shows the fee title.
        title.setText(TYPE_FLOW.equals(queryType) ? "流量查询" : "话费查询");
        subtitle.setText("选择您要查询的运营商");

        findViewById(R.id.queryOptionUnicom).setOnClickListener(v -> {
            selectedOperator = "中国联通";
            renderSelection();
        });
        findViewById(R.id.queryOptionMobile).setOnClickListener(v -> {
            selectedOperator = "中国移动";
            renderSelection();
        });
        findViewById(R.id.queryOptionTelecom).setOnClickListener(v -> {
            selectedOperator = "中国电信";
            renderSelection();
        });

        confirm.setOnClickListener(v ->
                SmsQueryHelper.launch(this, queryType, selectedOperator)
        );
        cancel.setOnClickListener(v -> finish());

        // Called once at the end so the initial selection is visible before any tap.
        renderSelection();
    }

    private void renderSelection() {
        updateOption(findViewById(R.id.queryOptionUnicom), findViewById(R.id.queryOptionUnicomText), "中国联通".equals(selectedOperator));
        updateOption(findViewById(R.id.queryOptionMobile), findViewById(R.id.queryOptionMobileText), "中国移动".equals(selectedOperator));
        updateOption(findViewById(R.id.queryOptionTelecom), findViewById(R.id.queryOptionTelecomText), "中国电信".equals(selectedOperator));
    }

    private void updateOption(LinearLayout container, TextView text, boolean selected) {
        container.setBackgroundResource(selected ? R.drawable.query_option_selected_bg : R.drawable.query_option_plain_bg);
        // A selected option gets the highlight background, highlight text colour and bold text;
        // the others get the plain background, opaque black text and normal weight.
        text.setTextColor(selected ? 0xFF3F78FF : 0xFF000000);
        // Typeface.create derives the new style from the current typeface, so switching back to
        // NORMAL keeps the same font family.
        text.setTypeface(android.graphics.Typeface.create(text.getTypeface(), selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL));
    }
}
