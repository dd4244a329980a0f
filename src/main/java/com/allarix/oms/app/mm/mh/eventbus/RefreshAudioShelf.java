/*
 * Holds one of three payloads, chosen by constructor: a list of Audio, a single Audio with an ADD
 * code, or a flag; fields a constructor skips keep null, false or -1.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Audio;

import java.util.List;

/**
 * 刷新有声书架的bean类
 */
public class RefreshAudioShelf {

    public List<Audio> audioList;// 如果是从数据库获取数据，则为List
    public Audio audio; // 如果是在线请求一本数据，则为Audio
    public boolean flag; // 是否需要更新所有书籍数据的标识
    public int ADD = -1;// 0：删除  1：添加



    public RefreshAudioShelf(List<Audio> audioList) {
        this.audioList = audioList;
    }

    public RefreshAudioShelf(Audio audio, int add) {
        this.audio = audio;
        this.ADD = add;
    }

    public RefreshAudioShelf(boolean flag) {
        this.flag = flag;
    }

    /**
     * Labels the output RefreshComicShelf with baseComics and baseComic, so logs show those names
     * instead of the field names.
     */
    @Override
    public String toString() {
        return "RefreshComicShelf{" +
                "baseComics=" + audioList +
                ", baseComic=" + audio +
                ", flag=" + flag +
                ", ADD=" + ADD +
                '}';
    }
}
