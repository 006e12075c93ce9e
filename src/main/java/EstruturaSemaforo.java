/**
 * Holds a semaphore name, the two floats passed as cargaRC and instanteRC, and a public consumed
 * counter. The no-argument constructor leaves the name null and both floats 0. consumed starts at
 * 0, and setConsumed subtracts the given amount instead of assigning it, so calls with 2 and then
 * 3 leave it at -5.
 */
public class EstruturaSemaforo {

    private String nomeSemaforo;
    private float crc;
    private float irc;
    public float consumed;

    public EstruturaSemaforo(
            String sem,
            float cargaRC,
            float instanteRC) {

        nomeSemaforo = sem;
        crc = cargaRC;
        irc = instanteRC;

    }

    public EstruturaSemaforo() {
        nomeSemaforo = null;
        crc = 0;
        irc = 0;
    }

    public void setNomeSemaforo(String nome) {
        nomeSemaforo = nome;
    }

    public void setCRC(float cargaRC) {
        crc = cargaRC;
    }

    public void setIRC(float instanteRC) {
        irc = instanteRC;
    }

    //Desconta o tempo de CPU usado
    public void setConsumed(float usedCPU) {
        consumed = consumed - usedCPU;
    }

    public String getNomeSemaforo() {
        return nomeSemaforo;
    }

    public float getCRC() {
        return crc;
    }

    public float getIRC() {
        return irc;
    }

    public float getConsumed() {
        return consumed;
    }
}
