/*
 * Loads the URL passed through newInstance into a WebView and hides the progress spinner once the
 * page has finished loading.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * A web page given as the "url" argument, with a spinner until it has loaded. Nothing creates it
 * (the 推荐 tab is OldRecommendFragment).
 */
public class RecommendFragment extends RxFragment {

    WebView webView;
    ProgressBar pbLoading;

    public static RecommendFragment newInstance(String url) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);
        // onPageFinished is the only place the spinner is hidden, so while a page is still loading
        // it stays visible.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        // Without arguments nothing is loaded, and the WebView stays blank with the spinner
        // showing.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
        return view;
    }
}
