package domen;

/**
 * A place: its postal code (ptt) and name (naziv).
 */
public class Mesto {

    private Long ptt;
    private String naziv;

    public Mesto(Long ptt, String naziv) {
        this.ptt = ptt;
        this.naziv = naziv;
    }

    public Long getPtt() {
        return ptt;
    }

    public String getNaziv() {
        return naziv;
    }

}
