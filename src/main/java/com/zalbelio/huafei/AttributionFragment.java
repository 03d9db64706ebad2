/*
 * A click on the query button reads and trims the number, and an empty number stops at a toast.
 * Otherwise a new worker thread calls PhoneAttributionClient.lookup, and deliver posts either
 * showResult or an error toast back to the main looper. The posted update runs only while the
 * fragment still has its view. Each click starts its own thread with no cancelling, so two quick
 * queries both run and whichever answer is posted last fills the card.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Attribution tab: looks a phone number up through PhoneAttributionClient on a background thread
 * and shows its province, city and operator, or the lookup's error as a toast.
 */
public class AttributionFragment extends BaseTabFragment {
    /**
     * Bound to the main looper, so updates posted from the lookup thread touch the views on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AttributionFragment() {
        super(R.layout.activity_attribution);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabSystemBars(view, R.id.topSection, R.id.attributionScroll);
        view.findViewById(R.id.queryButton).setOnClickListener(v -> query(view));
    }

    private void query(View root) {
        String phone = ((EditText) root.findViewById(R.id.phoneInput)).getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(requireContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network call runs off the main thread. Only IOException is caught here, and its
        // message becomes the toast text, for example the service-unavailable text with the HTTP
        // status.
        new Thread(() -> {
            try {
                PhoneAttributionClient.Result result = PhoneAttributionClient.lookup(phone);
                deliver(() -> showResult(root, result));
            } catch (IOException e) {
                deliver(() -> Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Runs the update on the main thread, unless the view has gone meanwhile.
     */
    private void deliver(Runnable update) {
        mainHandler.post(() -> {
            // getView() is null once the view has been destroyed, so a late answer is dropped
            // instead of touching views that are gone.
            if (getView() != null) {
                update.run();
            }
        });
    }

    /**
     * root is the view captured when the query started. This is the only place the card is made
     * visible, so a failed lookup leaves it as it was.
     */
    private void showResult(View root, PhoneAttributionClient.Result result) {
        ((TextView) root.findViewById(R.id.resultPhoneValue)).setText(result.phone);
        ((TextView) root.findViewById(R.id.resultProvinceValue)).setText(result.province);
        ((TextView) root.findViewById(R.id.resultCityValue)).setText(result.city);
        ((TextView) root.findViewById(R.id.resultOperatorValue)).setText(result.operator);
        root.findViewById(R.id.resultCard).setVisibility(View.VISIBLE);
    }
}
