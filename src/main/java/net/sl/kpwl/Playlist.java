package net.sl.kpwl;

/**
 * One row of a song table: the album and the song number, as ClarificationDB and PlaylistDB
 * store them.
 */
public class Playlist {

    private String alb;
    private String num;

    public Playlist(String alb, String num) {
        this.alb = alb;
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    /**
     * alb followed by num, the key stored in the albnum column. The players store alb "", so
     * the key is the song number alone.
     */
    public String getAlbnum() {
        return alb + num;
    }
}
