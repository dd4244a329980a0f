// Stand-in for DanmakuFlameMaster's danmaku item, which no registry serves: one comment with its
// text and look, as DanmakuView draws it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public int textColor = 0xFFFFFFFF;
    /** Text size in pixels. */
    public float textSize = 36f;
    /** 0 for none; else a frame drawn around the text (the user's own comments). */
    public int borderColor;
}
