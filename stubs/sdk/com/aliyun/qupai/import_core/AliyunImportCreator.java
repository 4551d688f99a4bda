/*
 * Stand-in for the Aliyun short-video SDK's AliyunImportCreator. The project file it writes is
 * JSON: {"outputWidth","outputHeight","clips":[{"type":"image"|"video","source",
 * "duration"|"startTime","endTime"}]}, read back by the editor stand-in.
 */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AliyunImportCreator {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static AliyunIImport getImportInstance(Context context) {
        return new ProjectImport(new File(context.getCacheDir(), "aliyun_projects"));
    }

    private static class ProjectImport implements AliyunIImport {
        private final File dir;
        private final List<AliyunClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        ProjectImport(File dir) {
            this.dir = dir;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.param = param;
        }

        @Override
        public void addMediaClip(AliyunClip clip) {
            clips.add(clip);
        }

        @Override
        public String generateProjectConfigure() {
            try {
                JSONObject project = new JSONObject();
                if (param != null) {
                    project.put("outputWidth", param.getOutputWidth());
                    project.put("outputHeight", param.getOutputHeight());
                }
                JSONArray array = new JSONArray();
                for (AliyunClip clip : clips) {
                    JSONObject o = new JSONObject();
                    o.put("source", clip.getSource());
                    if (clip instanceof AliyunVideoClip) {
                        o.put("type", "video");
                        o.put("startTime", ((AliyunVideoClip) clip).getStartTime());
                        o.put("endTime", ((AliyunVideoClip) clip).getEndTime());
                    } else {
                        o.put("type", "image");
                        o.put("duration", ((AliyunImageClip) clip).getDuration());
                    }
                    array.put(o);
                }
                project.put("clips", array);
                dir.mkdirs();
                File file = new File(dir, System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + ".json");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(project.toString().getBytes(StandardCharsets.UTF_8));
                }
                return file.getPath();
            } catch (JSONException | IOException e) {
                return null;
            }
        }

        @Override
        public void release() {
            clips.clear();
        }
    }
}
