/*
 * Runs a video search for a title: it builds the request address, fetches the response off the
 * main thread, parses the JSON into VideoDetail objects and hands them to the view. Each search
 * call starts one DataAsyncTask. Its onPreExecute shows a blocking progress dialog, and
 * doInBackground reads the whole body. Then onPostExecute, back on the main thread, dismisses the
 * dialog, parses the body and calls afterGetingAllVideosDataFromServer. The last raw response and
 * parsed list are kept in fields and replaced on each completed search.
 */
package com.fentadex.video.popup.minimize.presentors;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fentadex.video.popup.minimize.models.VideoDetail;
import com.fentadex.video.popup.minimize.remote.Urls;
import com.fentadex.video.popup.minimize.utils.Loger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideoPresentor implements SearchVideoImp.ISearchVideosPresntr {
    private Context context;
    private SearchVideoImp.ISearchVideosView iSearchVideosView;
    private String responses="";
    ArrayList<VideoDetail> videoDetails =new ArrayList<>();

    public SearchVideoPresentor(Context context, SearchVideoImp.ISearchVideosView iSearchVideosView) {
        this.context = context;
        this.iSearchVideosView = iSearchVideosView;

    }

    @Override
    public void onSearchVideosFromYoutube(String videoTitle) {
        String urlString= new Urls().getAllVideoUrlString(videoTitle);
        getJsonStringResponseFromServer(urlString);
    }

    private void getJsonStringResponseFromServer(String url) {
        new DataAsyncTask().execute(url);
    }

    /**
     * Each execute call creates a fresh task, since an AsyncTask instance can run only once.
     */
    private class DataAsyncTask extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Declared outside the try so finally can disconnect and close whatever was opened,
            // even after a failure.
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                 InputStream stream = connection.getInputStream();
                 reader = new BufferedReader(new InputStreamReader(stream));

                 StringBuffer buffer = new StringBuffer();
                 String line = "";


                // readLine drops line breaks, so one is appended back to keep the body's lines
                // separate.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);   //here u ll get whole response...... :-)

                }

                return buffer.toString();

            } catch(MalformedURLException e){
                e.printStackTrace();
            } catch(IOException e){
                e.printStackTrace();
            } finally{
                if(connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception, so a failed request delivers null to
            // onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);

            // The dialog is dismissed before parsing so it closes whether or not the response
            // holds any videos.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            responses=jsonResponse;
            Loger.showDataInLog("Videos JSON Response ",responses);
            videoDetails=parseJsonStringToListData(responses);
            // Called on the main thread, so the view may touch its widgets directly; an empty list
            // means either no results or a failure.
            iSearchVideosView.afterGetingAllVideosDataFromServer(videoDetails);
        }
    }

    /**
     * Builds one VideoDetail per entry of the response's items array. The whole loop sits in one
     * try, so the first entry missing snippet, thumbnails, high or any read field throws and ends
     * parsing. With twenty items and the fifth lacking high, four are returned. Any exception,
     * such as a non-JSON body, is logged and yields whatever was built before it.
     */
    private ArrayList<VideoDetail> parseJsonStringToListData(String jsonResponse) {
        ArrayList<VideoDetail> videoDetails = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(jsonResponse);
            JSONArray items = root.getJSONArray("items");
            if(items!=null && items.length()>0) {
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);
                    JSONObject idObj = item.getJSONObject("id");

                    // Entries whose id has no videoId keep an empty id rather than being skipped.
                    String videoId="";
                    if (idObj.has("videoId")){
                        videoId = idObj.getString("videoId");
                    }

                    JSONObject snippet = item.getJSONObject("snippet");

                    String publishedAt = snippet.getString("publishedAt");
                    String videoTitle = snippet.getString("title");
                    String videoDescription = snippet.getString("description");

                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    JSONObject high = thumbnails.getJSONObject("high");

                    String thumb_URl= high.getString("url");

                    String channelTitle = snippet.getString("channelTitle");

                    VideoDetail videoDetail = new VideoDetail(videoId, publishedAt,
                            videoTitle, videoDescription, thumb_URl, channelTitle);


                    videoDetails.add(videoDetail);

                }

                Loger.showDataInLog("Video size ", "" + videoDetails.size());

            }else{
                Loger.showDataInLog("Video size ", "No videos");
            }

        }catch (Exception e){

            e.printStackTrace();

        }

        return videoDetails;
    }

}
