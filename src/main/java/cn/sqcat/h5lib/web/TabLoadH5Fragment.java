/*
 * Shows a web page in a fragment whose whole view is a WebView with JavaScript turned on. Scripts
 * on the page can call getUserId() on an object registered under the jsName passed to
 * newFullInstance. onCreateView reads url, jsName and userId through requireArguments, which
 * throws if no arguments were set, so instances should come from newFullInstance.
 */
package cn.sqcat.h5lib.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A web page shown as a home tab; the page can read the user id through the given JS interface.
 */
public class TabLoadH5Fragment extends Fragment {

    public static TabLoadH5Fragment newFullInstance(String url, String title, String jsName, String userId) {
        TabLoadH5Fragment fragment = new TabLoadH5Fragment();
        Bundle args = new Bundle();
        // Only url, jsName and userId are put in the arguments, because these are the keys
        // onCreateView reads back.
        args.putString("url", url);
        args.putString("jsName", jsName);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load in this same WebView and are not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // The id is read once here and captured by the bridge object, so the page always gets the
        // value the fragment was created with.
        final String userId = requireArguments().getString("userId");
        // Only methods annotated with @JavascriptInterface can be called from the page's scripts.
        webView.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public String getUserId() {
                return userId;
            }
        }, requireArguments().getString("jsName"));
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
