/*
 * Shows a remote page in a WebView under a header whose title is set from a string resource, with
 * a loading animation that runs until the first page finishes. onCreate inflates the binding and
 * calls init, which wires the header and then starts loadAboutPage. Back navigation, from both the
 * system and the header arrow, steps through WebView history before leaving the activity.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityAboutUsBinding
import `in`.albeza.mybyk.util.LoaderAnimation

class AboutUsActivity : AppCompatActivity(),View.OnClickListener {

    private var binding: ActivityAboutUsBinding?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the binding frees the views after destroy; every access in this class uses
        // safe calls, so later calls do nothing instead of throwing.
        binding=null
    }

    private fun init(){
        binding?.include?.txtHeaderTitle?.text = getString(R.string.about_mybyk)
        binding?.include?.imgBackArrow?.setOnClickListener(this)
        loadAboutPage()
    }

    private fun loadAboutPage(){
        LoaderAnimation.showLoading(this,"")
        binding?.webView?.loadUrl("https://app.example/aboutus.php")
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Ends the loader started at the top of loadAboutPage.
                LoaderAnimation.stopLoading(this@AboutUsActivity)
            }
        }
        binding?.webView?.settings?.setSupportZoom(true)
    }

    override fun onBackPressed() {
        // With earlier pages in history this goes back one page; only with none does the default
        // back behaviour run.
        if(binding?.webView?.canGoBack() == true)
            binding?.webView?.goBack()
        else
            super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The header arrow reuses onBackPressed, so it also walks WebView history first.
            R.id.imgBackArrow -> onBackPressed()
        }
    }
}
