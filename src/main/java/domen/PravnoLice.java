package domen;

/**
 * A partner: its tax number (pib), name and the ptt of its place.
 */
public class PravnoLice {

    private Long pib;
    private String naziv;
    private Long ptt;

    public PravnoLice(Long pib, String naziv, Long ptt) {
        this.pib = pib;
        this.naziv = naziv;
        this.ptt = ptt;
    }

    public Long getPib() {
        return pib;
    }

    public String getNaziv() {
        return naziv;
    }

    public Long getPtt() {
        return ptt;
    }

}
