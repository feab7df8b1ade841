package app.core.linkpreview;

import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.contacts.provider.FallbackImageScraper;
import app.contacts.provider.ImageSource;
import app.contacts.provider.ScrapeListener;
import app.contacts.provider.ScrapeResult;
import app.contacts.provider.TextHelper;
import app.contacts.provider.UrlResolver;

/**
 * Fetches the page behind a URL with jsoup and reads its title, description, image and canonical
 * URL from the Open Graph / meta tags (falling back to the title element and the page's images).
 * Successful results are kept per URL, so a second lookup of the same URL answers at once.
 */
public class PreviewDetector {

    public static final Map<String, PreviewResult> cache = new ConcurrentHashMap<>();

    public ImageSource imageSource = new FallbackImageScraper();

    public void detect(final PreviewCallback callback, final String url) {
        PreviewResult cached = cache.get(url);
        if (cached != null) {
            callback.onResult(cached, true);
            return;
        }
        new ScrapeTask(url, new ScrapeListener() {
            @Override
            public void onScrapeStarted() {
                callback.onStart();
            }

            @Override
            public void onScrapeResult(ScrapeResult result, boolean loadThumbnail) {
                HashMap<String, String> data = new HashMap<>();
                data.put("url", result.getUrl());
                data.put("image", result.getImageUrl());
                data.put("title", result.getTitle());
                data.put("description", result.getDescription());
                PreviewResult previewResult = new PreviewResult(result.getSuccess(), data);
                if (previewResult.isSuccess()) {
                    cache.put(url, previewResult);
                }
                callback.onResult(previewResult, false);
            }
        }).execute();
    }

    /**
     * Reads the page in the background and reports to the listener on the main thread.
     */
    public class ScrapeTask extends AsyncTask<Void, Void, ScrapeResult> {
        public final String url;
        public final ScrapeListener listener;

        public ScrapeTask(String url, ScrapeListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            listener.onScrapeStarted();
        }

        @Override
        public ScrapeResult doInBackground(Void... voids) {
            ScrapeResult result = new ScrapeResult();
            List<String> urls = new UrlResolver().fetchStrings(url);
            String pageUrl = urls.isEmpty() ? url : urls.get(0);
            result.setUrl(pageUrl);
            try {
                Document doc = Jsoup.connect(pageUrl).followRedirects(true).timeout(30000).get();
                HashMap<String, String> metaTags = readMetaTags(doc);
                result.setAttributes(metaTags);
                result.setTitle(!metaTags.get("title").isEmpty() ? metaTags.get("title") : TextHelper.normalize(doc.title()));
                result.setDescription(metaTags.get("description"));
                if (!metaTags.get("url").isEmpty()) {
                    result.setUrl(metaTags.get("url"));
                }
                List<String> images = imageSource.findImages(this, doc, metaTags);
                result.setImages(images);
                result.setImageUrl(images.isEmpty() ? "" : images.get(0));
                result.setSuccess(!result.getTitle().isEmpty() || !result.getDescription().isEmpty() || !images.isEmpty());
            } catch (Exception e) {
                result.setSuccess(false);
            }
            return result;
        }

        @Override
        public void onPostExecute(ScrapeResult result) {
            listener.onScrapeResult(result, true);
        }
    }

    /**
     * The keys "url", "title", "description" and "image" from og: or plain meta tags; missing
     * ones are empty strings.
     */
    public static HashMap<String, String> readMetaTags(Document doc) {
        HashMap<String, String> metaTags = new HashMap<>();
        for (String key : new String[]{"url", "title", "description", "image"}) {
            String value = "";
            for (Element meta : doc.select("meta[property=og:" + key + "], meta[name=og:" + key + "], meta[name=" + key + "]")) {
                value = TextHelper.normalize(key.equals("image") || key.equals("url") ? meta.attr("abs:content") : meta.attr("content"));
                if (!value.isEmpty()) {
                    break;
                }
            }
            metaTags.put(key, value);
        }
        return metaTags;
    }
}
