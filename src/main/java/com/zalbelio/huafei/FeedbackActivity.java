/*
 * The submit button's look follows the trimmed content through a TextWatcher, but a click is
 * always handled. A click with blank content only shows a toast. Otherwise the trimmed contact and
 * content are stored through LocalAppRepository.addFeedback, and then showDone replaces the whole
 * layout. On the done page, both buttons close the screen, so it never returns to the form.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Feedback form. Submitting stores the feedback locally and swaps to the done page, which echoes
 * what was sent.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupSystemBars(R.id.feedbackScroll, R.id.feedbackBackButton, R.id.feedbackScroll, -1);

        EditText contactInput = findViewById(R.id.feedbackContactInput);
        EditText contentInput = findViewById(R.id.feedbackContentInput);
        TextView submitButton = findViewById(R.id.feedbackSubmitButton);

        findViewById(R.id.feedbackBackButton).setOnClickListener(v -> finish());
        // The button stays clickable while greyed out, so an empty submit can say what is missing.
        submitButton.setBackgroundResource(R.drawable.feedback_submit_disabled_bg);
        // Only the content field is watched, because the contact is optional and never checked.
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, the same trimmed test the click handler
                // uses, so the button looks enabled exactly when a submit would be stored.
                submitButton.setBackgroundResource(s.toString().trim().isEmpty()
                        ? R.drawable.feedback_submit_disabled_bg
                        : R.drawable.primary_button_bg);
            }
        });

        submitButton.setOnClickListener(v -> {
            String contact = contactInput.getText().toString().trim();
            String content = contentInput.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The feedback is stored before the layout is swapped, so it is kept even though the
            // form's views are discarded next.
            LocalAppRepository.addFeedback(this, contact, content);
            showDone(contact, content);
        });
    }

    private void showDone(String contact, String content) {
        // setContentView replaces the form, so contactInput, contentInput and submitButton no
        // longer belong to the screen. The done page's views are looked up afresh, and the
        // system-bar setup is applied again to the new root.
        setContentView(R.layout.activity_feedback_done);
        setupSystemBars(R.id.feedbackDoneScroll, R.id.feedbackDoneBackButton, R.id.feedbackDoneScroll, -1);
        ((TextView) findViewById(R.id.feedbackDoneContact)).setText(contact);
        ((TextView) findViewById(R.id.feedbackDoneContent)).setText(content);
        findViewById(R.id.feedbackDoneBackButton).setOnClickListener(v -> finish());
        // Both buttons on the done page finish the activity. Neither one reopens the form.
        findViewById(R.id.feedbackDoneSubmitButton).setOnClickListener(v -> finish());
    }
}
