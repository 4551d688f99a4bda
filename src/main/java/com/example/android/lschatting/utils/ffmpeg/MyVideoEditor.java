/*
 * Adds commands to the base VideoEditor, each built as an ffmpeg-style argument list. A region
 * crop re-encodes through a staged fallback of decoder and encoder choices, and a cut by time
 * copies both streams. Frame extraction writes JPEGs either at a sample rate or for key frames
 * only. Each command first checks that the source exists and returns null or -101 if it does not.
 * Failed crops and cuts delete their output file.
 */
package com.example.android.lschatting.utils.ffmpeg;

import android.text.TextUtils;
import android.util.Log;

import com.lansosdk.videoeditor.LSOLog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyVideoEditor extends VideoEditor {
    /**
     * Optional; set it before a crop to be told when the crop finally fails.
     */
    private HandlerResultCallback handlerResultCallback;

    public void setHandlerResultCallback(HandlerResultCallback handlerResultCallback) {
        this.handlerResultCallback = handlerResultCallback;
    }

    /**
     * 视频裁剪画面
     * @param srcPath 原视频路径
     * @param cropWidth 裁剪宽度
     * @param cropHeight 裁剪高度
     * @param x  左上角坐标
     * @param y  左上角坐标
     * @param destPath 输出路径
     * @return cropFileName 输出路径，如果失败，则返回null
     */
    public  String  executeCropVideoFrame(String srcPath,int cropWidth, int cropHeight, int x, int y, String destPath) {

        boolean is = LanSongFileUtil.fileExist(srcPath);
        if (is) {
            // When isQiLinSoc() is true, both crop sizes pass through make16Before; x and y are
            // left as given.
            if (isQiLinSoc()) {
                cropWidth = make16Before(cropWidth);
                cropHeight = make16Before(cropHeight);
            }
            //设置裁剪处理
            String videoFilter = String.format(Locale.getDefault(), "crop=%d:%d:%d:%d", cropWidth, cropHeight, x, y);

            //cmd x y的坐标
            List<String> cmdList = new ArrayList<String>();

            // Example: 480, 480, 0, 120 gives the filter crop=480:480:0:120. The -vcodec
            // lansoh264_dec pair must stay adjacent, because executeAutoSwitch finds the decoder
            // name and deletes the entry before it twice.
            cmdList.add("-vcodec");
            cmdList.add("lansoh264_dec");

            cmdList.add("-i");
            cmdList.add(srcPath);

            cmdList.add("-vf");
            cmdList.add(videoFilter);

            // Audio is copied unchanged; only video is re-encoded, at 25 fps. The output path is
            // not in the list and is passed separately.
            cmdList.add("-acodec");
            cmdList.add("copy");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            cmdList.add("-r");
            cmdList.add("25");
            cmdList.add("-crf");
            cmdList.add("18");
            cmdList.add("-threads");
            cmdList.add("3");
           return   executeAutoSwitch(cmdList, destPath);

        }else{
            return  null;
        }

    }

    public  String executeCutVideo(String srcFile, float startTimeSecond, float durationSecond, String dstFile) {

        boolean is = LanSongFileUtil.fileExist(srcFile);

        if (is) {
            // An empty destination is replaced by a new MP4 path from LanSongFileUtil.
            if (TextUtils.isEmpty(dstFile)) {
                dstFile =LanSongFileUtil.createMp4FileInBox();
            }
            List<String> cmdList = new ArrayList<String>();
            // -ss before -i seeks in the input, and both streams are copied without re-encoding.
            cmdList.add("-ss");
            cmdList.add(String.valueOf(startTimeSecond));

            cmdList.add("-i");
            cmdList.add(srcFile);

            cmdList.add("-t");
            cmdList.add(String.valueOf(durationSecond));

            cmdList.add("-vcodec");
            cmdList.add("copy");
            cmdList.add("-acodec");
            cmdList.add("copy");
            cmdList.add("-y");
            cmdList.add(dstFile);

            String command[] = new String[cmdList.size()];
            for (int i = 0; i < cmdList.size(); i++) {
                command[i] = (String) cmdList.get(i);
            }
            // A zero result returns the output path; any other result deletes the partly written
            // file and returns null.
            if(executeVideoEditor(command) == 0){
                return  dstFile;
            }else{
                LanSongFileUtil.deleteFile(dstFile);
                return  null;
            }
        } else {
            return  null;
        }

    }

    /**
     * 按sampeRate的频率提取视频中的帧
     * @param filePath 视频相对路径
     * @param dstDir 提取帧保存目录
     * @param preFixName 帧图片命名前缀
     * @param sampeRate 提取频率
     * @return 文件不存在时返回-101
     */
    @Override
    public int executeGetSomeFrames(String filePath , String dstDir,String preFixName,float sampeRate) {
        String savePath = dstDir + preFixName + "_%3d.jpeg";  //test_%3d.jpeg--->test_001.jpeg, test_002.jpeg
        boolean is = LanSongFileUtil.fileExist(filePath);
        if (is) {
            List<String> cmdList = new ArrayList<String>();

            cmdList.add("-vcodec");
            cmdList.add("lansoh264_dec");

            cmdList.add("-i");
            cmdList.add(filePath);

            cmdList.add("-vsync");
            cmdList.add("1");  //视频同步方式
            cmdList.add("-r");
            // The float rate is written as text, so 0.5f becomes 0.5, meaning one image every two
            // seconds.
            cmdList.add(String.valueOf(sampeRate));
            cmdList.add("-y");
            cmdList.add(savePath);

            String command[] = new String[cmdList.size()];
            for (int i = 0; i < cmdList.size(); i++) {
                command[i] = (String) cmdList.get(i);
            }
            int ret = executeVideoEditor(command);
            return ret;
        } else {
            return -101;
        }
    }
    /**
     * 提取所有视频关键帧
     * @param filePath 视频相对路径
     * @param dstDir 提取关键帧保存目录
     * @param preFixName 关键帧命名前缀
     * @return 文件不存在时返回-101
     */
    @Override
    public int executeGetKeyFrames(String filePath, String dstDir, String preFixName) {
        String savePath = dstDir + "/" + preFixName + "_%3d.jpeg";  //test_%3d.jpeg--->test_001.jpeg, test_002.jpeg
        boolean is = LanSongFileUtil.fileExist(filePath);
        if (is) {
            List<String> cmdList = new ArrayList<String>();
            cmdList.add("-i");
            cmdList.add(filePath);
            cmdList.add("-vf");
            cmdList.add("select=eq(pict_type\\,I)"); //按视频关键帧提取
            cmdList.add("-vsync");
            cmdList.add("vfr");  //视频同步方式, vfr 可变帧率
            cmdList.add("-y");
            cmdList.add(savePath);

            String command[] = new String[cmdList.size()];
            for (int i = 0; i < cmdList.size(); i++) {
                command[i] = (String) cmdList.get(i);
            }
            int ret = executeVideoEditor(command);
            return ret;
        } else {
            return -101;
        }
    }


    /**
     * Tries encoder setups in order until one returns 0. A forced hardware encoder gets one
     * hardware try, and a forced or detected software encoder gets one software try; otherwise
     * hardware goes first, then software. cmdList is changed in place.
     */
    public String executeAutoSwitch(List<String> cmdList ,String outputPath){

        int vencBitrate = 0;   //码率设置.
        // vencBitrate stays 0 unless encodeBitRate was set above zero.
        if (this.encodeBitRate > 0 ){     //如果有设置码率，则采用码率.
            vencBitrate = encodeBitRate;
        }

        // The SDK type only picks a log message; it does not change the path taken.
        if(getLanSongSDKType() == 0){
            LSOLog.w("当前运行的是免费版本, 将不支持硬件编码加速,处理速度可能变慢,请注意!");
        }else if(getLanSongSDKType() == 1){
            LSOLog.w("这是我们的演示Demo,内部的视频处理有硬件编码加速功能.");
        }
        if (TextUtils.isEmpty(outputPath)) {
            outputPath =LanSongFileUtil.createMp4FileInBox();
        }
        // Removing index i1 - 1 twice drops first -vcodec, then lansoh264_dec, which has shifted
        // into that slot. A decoder name at index 0 removes nothing, and only the first match is
        // handled.
        if (isForceSoftWareDecoder || checkSoftDecoder()) {
            for (int i1 = 0; i1 < cmdList.size(); i1++) {
                String str = cmdList.get(i1);
                if ("lansoh264_dec".equals(str)) {
                    if (i1 > 0) {
                        cmdList.remove(i1 - 1);//remove [-vcodec]
                        cmdList.remove(i1 - 1);//remove [lansoh264_dec]
                    }
                    break;
                }
            }
        }


        int result_code = -1;
        if (isForceHWEncoder){
            LSOLog.d("开始处理:硬解码+ 硬编码....");
            result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, true);

        }else{
            if(isForceSoftWareEncoder || checkSoftEncoder()){
                LSOLog.d("开始处理:硬解码+ 软编码....");
                result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, false);

            }else{
                LSOLog.d("开始处理:硬解码+ 硬编码....");
                result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, true);

                if (result_code !=0 ) {
                    //使用软件编码处理.
                    LSOLog.d("开始处理:硬解码+ 软编码....");
                    result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, false);
                }
            }
        }
        // Every earlier attempt failed, so the decoder pair is stripped the same way,
        // sendEncoderEnchange() is called and a software decode plus software encode run is tried.
        if (result_code != 0) {
            for (int i1 = 0; i1 < cmdList.size(); i1++) {
                String str = cmdList.get(i1);
                if ("lansoh264_dec".equals(str)) {
                    if (i1 > 0) {
                        cmdList.remove(i1 - 1);//remove [-vcodec]
                        cmdList.remove(i1 - 1);//remove [lansoh264_dec]
                    }
                    break;
                }
            }
            sendEncoderEnchange();

            LSOLog.d("开始处理:软解码+ 软编码....");
            result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, false);
        }
        // Last resort: one more software run, with the log collector started if one is set. Then
        // the output is deleted, handlerResultCallback is notified and null is returned.
        if (result_code != 0) {
            /**
             *
             * 如果设置了日志收集器, 则这里收集日志
             *
             */
            if (lanSongLogCollector != null){
                lanSongLogCollector.start();
            }

            Log.e("LanSoJni", "编码失败, 开始搜集信息...use software decoder and encoder");
            result_code= executeWithEncoder(cmdList, vencBitrate, outputPath, false);

            if (lanSongLogCollector != null && lanSongLogCollector.isRunning()) {
                lanSongLogCollector.stop();
            }
            LanSongFileUtil.deleteFile(outputPath);
            if (handlerResultCallback !=null){
                handlerResultCallback.onErrors();
            }
            return null;
        }
        return outputPath;


    }

}
