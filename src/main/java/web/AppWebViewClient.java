package web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.BaseBindingFragment;

import databinding.BrowserBinding;

import session.SessionUtils;

/**
 * The WebViewClient of the app's web pages; kind picks the page: 0 LoginActivity, 1 WebActivity
 * (the about page), 2 BrowserFragment. Every kind keeps navigation inside the WebView.
 */
public final class AppWebViewClient extends WebViewClient {
    /**
     * Defines startCollectData(), which sends each large image and video of the page to the
     * ADAPTATION_HOLDER bridge (a blob video as the page address, for the parser) and then ends
     * the transfer, and adds a download button that hands the page's post (caption, author
     * picture and name, media count) to the bridge, which opens the selection dialog and calls
     * startCollectData(). A page that already has it is left alone.
     */
    public static final String BRIDGE_SCRIPT = """
            (function () {
              var holder = window.ADAPTATION_HOLDER;
              if (!holder || window.startCollectData) return;
              function meta(name) {
                var tag = document.querySelector('meta[property="' + name + '"]');
                return tag ? tag.getAttribute('content') || '' : '';
              }
              function media() {
                var found = [];
                var nodes = document.querySelectorAll('img, video');
                for (var i = 0; i < nodes.length; i++) {
                  var node = nodes[i];
                  if (node.offsetWidth < 150) continue;
                  var src = node.currentSrc || node.src || '';
                  if (node.tagName === 'VIDEO') found.push({ video: src, poster: node.poster || '' });
                  else if (src) found.push({ image: src });
                }
                return found;
              }
              window.startCollectData = function () {
                var found = media();
                for (var i = 0; i < found.length; i++) {
                  var item = found[i];
                  if (item.video && item.video.indexOf('blob:') === 0) {
                    holder.sendBlobData(JSON.stringify({ source: location.href, thumbnail: item.poster }));
                  } else if (item.video) {
                    holder.sendDataJson(JSON.stringify({ displayUrl: item.poster, videoUrl: item.video }));
                  } else {
                    holder.sendDataJson(JSON.stringify({ displayUrl: item.image }));
                  }
                }
                holder.endReceiveData();
              };
              var button = document.createElement('div');
              button.textContent = '\\u2193';
              button.style.cssText = 'position:fixed;right:16px;bottom:72px;z-index:2147483647;width:48px;'
                + 'height:48px;border-radius:24px;background:#C13584;color:#fff;font:bold 28px/48px sans-serif;'
                + 'text-align:center;';
              button.onclick = function () {
                var avatar = document.querySelector('header img');
                holder.startReceiveData(JSON.stringify({
                  describe: meta('og:description'),
                  headUrl: avatar ? avatar.src : meta('og:image'),
                  userName: meta('og:title'),
                  num: media().length,
                  isStory: location.pathname.indexOf('/stories/') === 0
                }));
              };
              document.body.appendChild(button);
            })();
            """;

    public final Object target;

    public final int kind;

    public AppWebViewClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        switch (this.kind) {
            case 0:
                // Logged in once the page's cookies hold sessionid and ds_user_id: SessionUtils
                // keeps them and the login screen closes.
                if (SessionUtils.INSTANCE.syncCookies(url)) {
                    ((Activity) this.target).finish();
                }
                break;
            case 2:
                BrowserBinding binding = (BrowserBinding) ((BaseBindingFragment) this.target).binding;
                binding.swipeRefresh.setRefreshing(false);
                view.evaluateJavascript(BRIDGE_SCRIPT, null);
                break;
            default:
                break;
        }
    }
}
