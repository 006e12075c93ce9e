/*
 * Models one processor in the simulation: it keeps its task list, per-occurrence task list,
 * resource names, counters for executed and migrated tasks, and accumulated slack time. Most
 * mutators take a task name, scan tarefasList in order and forward the value to the first
 * TarefaAperiodica whose name matches; when no task matches, the call does nothing.
 * getTarefasListTarefa derives a duplicate-free view, where duplicates are judged by
 * TarefaAperiodica.equals, that is, by same name and same arrival.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class Processador {
    String nome;
    int indiceDaJanelaAtual;
    int numeroDeTarefasEfetivamenteExecutadas;
    int numeroDeTarefasMigradasOut;
    int numeroDeTarefasMigradasIn;
    /**
     * Both values start at 0; tempoDeFolga only grows through addTempoDeFolga, while
     * tempoProcessador is replaced by its setter.
     */
    float tempoProcessador;
    float tempoDeFolga;
    TreeSet<String> recursos;
    ArrayList<TarefaAperiodica> tarefasList;
    ArrayList<TarefaBasica> tarefasOcorrenciasList;
    /**
     * Stays null until getTarefasListTarefa is called, which rebuilds it on every call.
     */
    ArrayList<Tarefa> tarefasListTarefa;
    ArrayList<Processador> processadoresFocoList;
    
    /**
     * tarefasListTarefa is not created here, so reading that field directly before
     * getTarefasListTarefa runs gives null.
     */
    public Processador(String nom){
        nome = nom;
        tarefasList = new ArrayList();
        tarefasOcorrenciasList = new ArrayList();
        processadoresFocoList = new ArrayList();
        recursos = new TreeSet();
    }
    
    public String getNome() {
        return nome;
    }
    
    public int getIndiceDaJanelaAtual(){
        return indiceDaJanelaAtual;
    }
    public float getTempoProcessador(){
        return tempoProcessador;
    }
    public ArrayList<TarefaAperiodica> getTarefasList(){
        return tarefasList;
    }
    
    /**
     * Copies tarefasList into a fresh list, skipping entries already present; contains uses
     * equals, so two entries with the same name and arrival time keep only the first. Example:
     * [A@0, B@0, A@0] gives [A@0, B@0]. The contains check makes this quadratic in the list size.
     */
    public ArrayList<Tarefa> getTarefasListTarefa(){
        tarefasListTarefa = new ArrayList();
        Iterator it = tarefasList.iterator();
        Tarefa tar;
        while(it.hasNext()){
            tar = (Tarefa) it.next();
            if(!tarefasListTarefa.contains(tar)){
                tarefasListTarefa.add(tar);
            }
        }
        return tarefasListTarefa;
    }
    
    public ArrayList<TarefaBasica> getTarefasOcorrenciasList(){
        return tarefasOcorrenciasList;
    }
    
    public void addTarefa(TarefaAperiodica tarefa){
        tarefasList.add(tarefa);
    }
    
    public void addRecursos(String recurso){
        recursos.add(recurso);
    }
    
    void addTarefaOcorrencia(TarefaBasica tar){
        tarefasOcorrenciasList.add(tar);
    }
    
    /**
     * Matching is on name only, so if several tasks share a name, only the first in list order is
     * updated.
     */
    void addNumeroDeOcorrencias(String nome){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addNumeroDeOcorrencias();
                return;
            }
        }
    }
    void addInstanteDeOcorrencias(String nome, float inst){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addInstanteDeOcorrencia(inst);
                return;
            }
        }
    }
    
    void addTempoInicioExecucao(float inicio, String nome){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoInicioExecucao(inicio);
                return;
            }
        }
    }
    
    void addTempoTerminoExecucao(float termino, String nome){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }
    
    /**
     * Counts one missed deadline and records the lateness: termino 12 with deadline 10 stores 2. A
     * result that is negative or zero is stored as given.
     */
    void addPerdaDeDeadline(String nome, float tempoTermino, float deadline){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addNumeroDeAtrasos();
                tarefaTemp.addTempoAtraso(tempoTermino-deadline);
                break;
            }
        }
    }

    /**
     * Stores the response time as end minus occurrence: termino 15 with ocorrencia 9 stores 6.
     */
    void addTempoEntrega(float termino, float ocorrencia, String nome){
        TarefaAperiodica tarefaTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext();){
            tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoEntregaExecucao(termino-ocorrencia);
                break;
            }
        }
    }

    void addIndiceDaJanelaAtual(){
        indiceDaJanelaAtual++;
    }
    
    public String toString(){
        return "Name = "+getNome()+", Resources = " + getRecursosString();
    }
    /**
     * TreeSet iterates in sorted order and each name is followed by a space, so {"R2","R1"} gives
     * "R1 R2 " and an empty set gives "".
     */
    public String getRecursosString(){
        String retorno = "";
        for(Iterator it = recursos.iterator(); it.hasNext();){
            retorno += ((String)it.next())+" ";
        }
        return retorno;
    }
    public TreeSet<String> getRecursos(){
        return recursos;
    }

    public void setTempoProcessador(float tempoProcessador) {
        this.tempoProcessador = tempoProcessador;
    }

    public void setTarefasOcorrenciasList(ArrayList<TarefaBasica> tarefasOcorrenciasList) {
        this.tarefasOcorrenciasList = tarefasOcorrenciasList;
    }

    /**
     * Adds to the running total instead of replacing it, so callers pass only the new slack for
     * each interval.
     */
    public void addTempoDeFolga(float tempoFolga){
        this.tempoDeFolga += tempoFolga;
    }

    public float getTempoDeFolga(){
        return tempoDeFolga;
    }

    /**
     * Compares by name alone, unlike equals, which also compares arrival time; the cast means
     * every element must be a TarefaAperiodica.
     */
    public boolean containsTarefa(String nome){
        Tarefa tar;
        Iterator iterator = tarefasList.iterator();
        while(iterator.hasNext()){
            tar = (TarefaAperiodica)iterator.next();
            if(tar.getNome().equals(nome)){
                return true;
            }
        }
        return false;
    }

    public void addNumeroDeTarefasEfetivamenteExecutadas(){
        numeroDeTarefasEfetivamenteExecutadas ++;
    }

    public int getTarefaEfetivamenteExecutada(){
        return numeroDeTarefasEfetivamenteExecutadas;
    }

    public void addNumeroDeTarefasMigradasOut(){
        numeroDeTarefasMigradasOut ++;
    }

    public int getNumeroDeTarefasMigradasOut(){
        return numeroDeTarefasMigradasOut;
    }

    public void addNumeroDeTarefasMigradasIn(){
        numeroDeTarefasMigradasIn ++;
    }

    public int getNumeroDeTarefasMigradasIn(){
        return numeroDeTarefasMigradasIn;
    }

    public void addProcessadorFoco(Processador processadorFoco) {
        this.processadoresFocoList.add(processadorFoco);
    }
    
    public ArrayList<Processador> getProcessadorFocoList(){
        return this.processadoresFocoList;
    }
}
