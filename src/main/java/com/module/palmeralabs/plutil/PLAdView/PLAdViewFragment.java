/*
 * Shows a web page in a fragment: newInstance keeps the URL in the fragment's arguments, and every
 * onCreateView builds a new WebView and loads that URL into it.
 */
package com.module.palmeralabs.plutil.PLAdView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the page at its URL.
 */
public class PLAdViewFragment extends Fragment {

    public static PLAdViewFragment newInstance(String url) {
        PLAdViewFragment fragment = new PLAdViewFragment();
        Bundle args = new Bundle();
        // The URL goes in the arguments bundle rather than a field, so the framework restores it
        // when it recreates the fragment.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(getActivity());
        web.loadUrl(getArguments().getString("url"));
        return web;
    }
}
