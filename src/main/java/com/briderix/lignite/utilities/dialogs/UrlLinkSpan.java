package com.briderix.lignite.utilities.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span for a link inside a dialog message, holding the link type, link text and the context used
 * to start the view intent.
 */
final class UrlLinkSpan extends ClickableSpan {
    final LinkType linkType;
    final String url;
    final Context context;

    UrlLinkSpan(LinkType linkType, String url, Context context) {
        this.linkType = linkType;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View textView) {
        if (linkType.ordinal() == LinkType.URL.ordinal()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A link without a scheme gets http:// and a trailing slash; one with a scheme is used as it is.
            intent.setData(Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url + "/"));
            context.startActivity(intent);
        }
    }
}
