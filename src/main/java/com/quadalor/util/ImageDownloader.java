/*
 * Downloads images over HTTP into a local folder and serves them from there, keyed by the part of
 * the URL after the last slash. loadImage returns a source for an existing file at once. On a
 * cache miss it returns null and starts a BackgroundLoader thread with a ResultHandler wrapping
 * the callback. download issues a GET, saves the body through saveStream and sets on the
 * LoadResult an ImageSource whose type is stream for .gif URLs and URI otherwise.
 */
package com.quadalor.util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;

import com.quadalor.KcApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载、本地保存，读取
 *
 */
@SuppressLint("HandlerLeak")
public class ImageDownloader {

    /**
     * Ends with a separator because file names are appended directly. It is fixed in the
     * constructor: external storage when an SD card is present, or else the app files dir.
     */
    public String savePath;

    public ImageDownloader() {
        if (StorageUtil.hasSdCard()) {
            savePath = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator + "wldh" + File.separator + "download_image" + File.separator;
        } else {
            savePath = KcApplication.getContext().getFilesDir().getPath() + File.separator + "download_image" + File.separator;
        }
    }

    private Uri saveStream(InputStream is, String url) throws IOException {
        File folder = new File(savePath);
        if (!folder.exists()) {
            // mkdirs also creates the missing parent directories.
            folder.mkdirs();
        }
        File nf = new File(savePath + url);
        // Written to a temporary file and renamed once complete, so a broken download leaves no
        // partial image behind.
        File tmp = new File(savePath + url + ".tmp");
        FileOutputStream os = new FileOutputStream(tmp);
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1; the Uri returned names the final file, not
        // the temporary one.
        for (int rc = 0; (rc = is.read(buffer)) != -1; ) {
            os.write(buffer, 0, rc);
        }
        os.flush();
        os.close();
        tmp.renameTo(nf);
        return Uri.fromFile(nf);
    }

    public LoadResult download(LoadResult tmp) {
        HttpURLConnection conn = null;
        URL url = null;
        // The LoadResult key is the full image URL. The same object is returned, with its content
        // set only on HTTP 200 and left as it was otherwise.
        String backUrl = tmp.getKey();
        try {
            url = new URL(backUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set; reading the body uses the connection's default read
            // timeout.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int responseCode = conn.getResponseCode(); // 发送请求,将图片以流的形式读回来
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ImageSource imgSrc = new ImageSource();
                // The type comes from the last four characters of the URL: a key ending "a.gif"
                // gives stream and one ending "a.png" gives URI. A URL shorter than four
                // characters throws, which the catch below absorbs.
                if(".gif".equals(backUrl.substring(backUrl.length()-4, backUrl.length()))){
                    imgSrc.setSourceType(ImageSource.SOURCE_TYPE_STREAM);//gif
                }else{
                    imgSrc.setSourceType(ImageSource.SOURCE_TYPE_URI);//other
                }
                // A key ending "/x/b.gif" is stored as savePath + "b.gif", the same name loadImage
                // looks up.
                Uri imgUri = saveStream(is, tmp.getKey().substring(tmp.getKey().lastIndexOf("/") + 1));
                is.close();
                imgSrc.setUri(imgUri);
                tmp.setContent(imgSrc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tmp;
    }

    public ImageSource loadImage(LoadResult result, LoadCallback cb) {
        ImageSource imgSrc = null;
        File imgFile = null;
        // Uses the same naming rule as download, so a stored file is found without a request; a
        // key with no slash uses the whole key as the file name.
        String fileName = result.getKey().substring(result.getKey().lastIndexOf("/") + 1);
        imgFile = new File(savePath + fileName);
        if(imgFile.exists()){
            imgSrc = new ImageSource();
            if(".gif".equals(fileName.substring(fileName.length()-4, fileName.length()))){
                imgSrc.setSourceType(ImageSource.SOURCE_TYPE_STREAM);
            }else{
                imgSrc.setSourceType(ImageSource.SOURCE_TYPE_URI);
            }
            imgSrc.setUri(Uri.fromFile(imgFile));
        }else{
            // On a miss null is returned, and loading continues on a new thread that gets this
            // downloader, the result and a handler wrapping cb.
            ResultHandler handler = new ResultHandler(this, cb);
            Thread thread = new Thread(new BackgroundLoader(this, result, handler));
            thread.start();
        }
        return imgSrc;
    }

}
