/*
 * Static helpers for the scheduling simulation: the least common multiple of integer periods,
 * conversion of tasks into chart objects, merging of interruption and finish instants, float list
 * conversion, in-place sorts, and list printing through toString. The methods share no state. Each
 * sort mutates the list it receives through Collections.sort with a raw anonymous Comparator that
 * casts its elements, so an element of another type throws ClassCastException. Collections.sort is
 * stable, so elements the comparator treats as equal keep their input order.
 */
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class Utilitarios {
    
    /**
     * Folds the pairwise LCM over the list: for periods 4, 6, 10 it computes lcm(4,6)=12, then
     * lcm(12,10)=60. Elements must be Integer objects. An empty list throws
     * IndexOutOfBoundsException at get(0), and the int result can overflow for large coprime
     * periods.
     */
    public static int calcularMMCDosPeriodos(ArrayList periodos){
        int mmc=0;
        
        // A single period is its own LCM and is returned unchanged.
        if( periodos.size()==1 ) // caso particular se tiver apenas 1 tarefa
            return (Integer) periodos.get(0);
        
        if( periodos.size()==2 ) // se tiver so 2 períodos
            return calcularMMCEntreDoisNumeros((Integer) periodos.get(0), (Integer) periodos.get(1));
        
        // para 3 ou mais tarefas
        mmc=calcularMMCEntreDoisNumeros((Integer)periodos.get(0), (Integer)periodos.get(1) );
        
        // Starts at index 2 because indexes 0 and 1 were already combined above.
        for(int e=2; e<periodos.size(); e++) // aplica sucessivamente mmc(mmc, periodos.get(e))
        {
            mmc=calcularMMCEntreDoisNumeros(mmc,(Integer) periodos.get(e));
        }
        return mmc;
    }
    
    
    /**
     * Tries multiples of the larger value (maior*1, maior*2, ...) and returns the first one
     * divisible by the smaller. For 4 and 6 it tests 6 (6%4=2), then 12 (12%4=0), and returns 12.
     * For positive inputs a match is found by i=menor at the latest. If menor is 0 and maior is
     * positive, the modulo throws ArithmeticException.
     */
    private static int calcularMMCEntreDoisNumeros(int a, int b){
        
        int maior= Math.max(a, b); // retorna o maior ou o igual  
        int menor= Math.min(a, b); // retorna o menor ou o igual  
        
        for(int i=1; i<=maior ;i++){
            if( ((maior*i)%menor)==0 ){ 
                int mmc= maior*i;
                return mmc;
            }
        }
        // Reached, for example, when maior is below 1 and the loop body never runs.
        return 0;
    }
    
    /**
     * Builds one chart object per task, in input order. Periodic tasks get their occurrence
     * instants computed from period and arrival. For any other task the period passed is 0 and the
     * instants come from getInstantesDeOcorrencia; that task must be a TarefaAperiodica, or the
     * cast throws ClassCastException.
     */
    public static ArrayList<ObjetoTarefaParaGrafico> prepararTarefasParaOGrafico( ArrayList<Tarefa> tarefas){
        
        ArrayList<ObjetoTarefaParaGrafico> retorno=new ArrayList();
        ArrayList listTemp=null;
        ObjetoTarefaParaGrafico objTar=null;
        
        for(Tarefa tarefaTemp: tarefas){
            
            // Interruption and finish instants are merged into one list ordered by magnitude, with
            // finish instants negated (see juntarDuasListas), so the sign tells the chart which
            // kind each instant is.
            listTemp=juntarDuasListas(tarefaTemp.getTemposInterrupcaoDeExecucaoList(), tarefaTemp.getTemposTerminoDeExecucaoList());
            
            if(tarefaTemp instanceof TarefaPeriodica){

                float periodo=((TarefaPeriodica)tarefaTemp).getPeriodo();
                float[] ocorrencias=new float[tarefaTemp.getNumeroDeOcorrencias()];
                
                for(int i=0; i<tarefaTemp.getNumeroDeOcorrencias(); i++){
                    // With periodo 5, chegada 2 and three occurrences, this gives 2, 7, 12.
                    ocorrencias[i]=(periodo*i)+tarefaTemp.getChegada();
                }
                objTar=new ObjetoTarefaParaGrafico(tarefaTemp.getNome(), ((TarefaPeriodica)tarefaTemp).getPeriodo(), tarefaTemp.getChegada(), tarefaTemp.getNumeroDeOcorrencias(), ocorrencias, tarefaTemp.getTemposInicioDeExecucaoList(), listTemp);               
            }else{
                

               objTar=new ObjetoTarefaParaGrafico(
                           tarefaTemp.getNome(), 
                           0,
                           tarefaTemp.getChegada(), 
                           tarefaTemp.getNumeroDeOcorrencias(), 
                           ((TarefaAperiodica)tarefaTemp).getInstantesDeOcorrencia(), 
                           tarefaTemp.getTemposInicioDeExecucaoList(), listTemp);
            }
            
            // The flag is only ever set to true here; a task that is not migrated leaves the chart
            // object as constructed.
            if(tarefaTemp.isMigrada())
            {
                objTar.setMigrada(true);
            }
            
            retorno.add(objTar);
        }
        return retorno;
    }

    
    /**
     * Interruption instants go into a TreeSet unchanged and finish instants go in negated, so
     * exact duplicates of the same kind collapse into one. A null list counts as empty. Example:
     * interruptions [3, 5] and finishes [5, 8] give the tree {-8, -5, 3, 5}, which is then
     * reordered by magnitude into [3, -5, 5, -8].
     */
    protected static ArrayList<Float> juntarDuasListas(ArrayList<Float> interrupcao, ArrayList<Float> termino ){
        
        TreeSet<Float> tree= new TreeSet();
        ArrayList<Float> retorno= new ArrayList();
        
        
        //com a TreeSet os dados necessários serão cadastrados em ordem natural do menor para o maior
        //adicionando um "-" na lista de término, o mesmo será ordenado primeiro se houver coincidência de tempo
        if(interrupcao !=null){
            for(Float temp: interrupcao){
                tree.add(temp);
            }
        }
        
        if(termino !=null){
            for(Float temp: termino){
                tree.add(-temp);
            }
        }
        
        //e convertido para um Array e ordenado como requerido, mas desta vez desconsiderando o "-" 
        retorno.addAll(tree);
        
        // Comparing squares ignores the sign. Because the sort is stable, equal magnitudes keep
        // the TreeSet's negative-first order, so a finish at 5 lands before an interruption at 5.
        Collections.sort(retorno,    new Comparator()   {            
            public int compare(Object  o1, Object   o2) {                    
                     Float t1= (Float) o1;                    
                     Float t2= (Float) o2;                    
                    return Math.pow(t1, 2)  <   Math.pow(t2,    2) ? -1 : (  Math.pow( t1, 2)  >   Math.pow( t2,   2) ? 1 : 0);            
         }        
        });    
        
        return retorno;
    }

    /**
     * Copies elements in the collection's iteration order; a null element throws
     * NullPointerException when unboxed.
     */
    public static float[] arrayListParaVetorDeFloat(Collection<Float> lista){
            float[] retorno= new float[lista.size()];
            int i=0;
            for(Float temp: lista){
                retorno[i]=temp;
                i++;
            }
            return retorno;
        }
    
    /**
     * Ascending by getChegada; elements must be TarefaBasica.
     */
    public static void ordenarListaPorTempo(ArrayList lista){
        
       Collections.sort(lista,    new Comparator()   {            
            public int compare(Object  o1, Object   o2) {
                     TarefaBasica t1= (TarefaBasica) o1;                    
                     TarefaBasica t2= (TarefaBasica) o2;                    
                    return t1.getChegada()  <   t2.getChegada() ? -1 : ( t1.getChegada()  >   t2.getChegada() ? 1 : 0);            
        }        
        });
     }

     /**
      * Same ordering as ordenarListaPorTempo, but casts to TarefaComSemaforoOcorrencia, which does
      * not extend or implement TarefaBasica.
      */
     public static void ordenarListaPorTempo2(ArrayList lista){ // para tarefas com semaforos
        
       Collections.sort(lista,    new Comparator()   {            
            public int compare(Object  o1, Object   o2) {
                     TarefaComSemaforoOcorrencia t1= (TarefaComSemaforoOcorrencia) o1;                    
                     TarefaComSemaforoOcorrencia t2= (TarefaComSemaforoOcorrencia) o2;                    
                    return t1.getChegada()  <   t2.getChegada() ? -1 : ( t1.getChegada()  >   t2.getChegada() ? 1 : 0);            
        }        
        });
     }
    /**
     * Ascending by period, shortest first; only TarefaPeriodica elements are accepted.
     */
    public static void ordenarListaPorPeriodo(ArrayList lista){         
             Collections.sort(lista,    new Comparator()   {            
              public int compare(Object  o1, Object   o2) {                    
                        TarefaPeriodica t1= (TarefaPeriodica) o1;                    
                        TarefaPeriodica t2= (TarefaPeriodica) o2; 
                      return t1.getPeriodo()  <   t2.getPeriodo() ? -1 : (  t1.getPeriodo()  >   t2.getPeriodo() ? 1 : 0);            
            }        
           }); 
    }


   


    /**
     * Descending: the comparator returns -1 when t1 has the larger prioridade, so the highest
     * number comes first.
     */
    public static void ordenarListaPorPrioridade(ArrayList lista){
        Collections.sort(lista,    new Comparator()   {            
                    public int compare(Object o1, Object o2) {               
                        TarefaBasica t1 = (TarefaBasica) o1;                    
                        TarefaBasica t2 = (TarefaBasica) o2;                   
                        return t1.getPrioridade()  >   t2.getPrioridade() ? -1 : ( t1.getPrioridade()  <  t2.getPrioridade() ? 1 : 0);           
                    }        
        }); 
    }

    /**
     * Ascending by inherited priority.
     */
    public static void ordenarListaPorPrioridadeInvertida(ArrayList<TarefaComSemaforoOcorrencia> lista){
        // Uses prioridadeHerdada rather than prioridade, so a task raised through
        // setPrioridadeHerdada moves with its inherited value. The order is the reverse of
        // ordenarListaPorPrioridade.
        Collections.sort(lista,    new Comparator()   {            
                    public int compare(Object o1, Object o2) {               
                        TarefaComSemaforoOcorrencia t1 = (TarefaComSemaforoOcorrencia) o1;                    
                        TarefaComSemaforoOcorrencia t2 = (TarefaComSemaforoOcorrencia) o2;                   
                        return t1.getPrioridadeHerdada()  <   t2.getPrioridadeHerdada() ? -1 : (t1.getPrioridadeHerdada() > t2.getPrioridadeHerdada() ? 1 : 0);           //CRECENTE
                    }        
        }); 

    }

    /**
     * In every branch where arrivals differ, the result follows arrival alone. The net order is
     * ascending chegada, then ascending deadline among equal arrivals. Example: (chegada 0, D 10)
     * against (chegada 2, D 4) returns -1, so the earlier arrival goes first despite its later
     * deadline.
     */
    public static void ordenarListaPorDeadlineRelativo(ArrayList lista){
        Collections.sort(lista,    new Comparator()   {            
                    public int compare(Object o1, Object o2) {               
                        TarefaBasica t1 = (TarefaBasica) o1;                    
                        TarefaBasica t2 = (TarefaBasica) o2;                   
                        if(t1.getDeadline() < t2.getDeadline() && t1.getChegada() < t2.getChegada()){
                            return -1;
                        }else if(t1.getDeadline() < t2.getDeadline() && t1.getChegada() > t2.getChegada()){ // considera o caso deadline menor e chegada posterior
                            return 1;
                        }else if(t1.getDeadline() > t2.getDeadline() && t1.getChegada() < t2.getChegada()){ // considera o caso contrario do anterior
                            return -1;        
                        }else if(t1.getDeadline() > t2.getDeadline() && t1.getChegada() > t2.getChegada()){  
                            return  1;        
                        }else if (t1.getChegada() == t2.getChegada()){     // considera tarefas que chegam no mesmo tempo
                     
                            // With equal arrivals, the earlier deadline goes first; equal
                            // deadlines fall to the else branch and return 1.
                            if (t1.getDeadline() < t2.getDeadline()){    //orderna por deadline
                                return -1;  
                            } else {
                                return 1;
                            }
                  
                        }else if (t1.getChegada() < t2.getChegada()){        //ordena por tempo de chegada
                            return -1;  
                        } else if (t1.getChegada() > t2.getChegada()){
                                 return 1;    
                        }else {                    
                            return 0;
                        }
                
                    }        
        }); 
    }

    /**
     * Sorts ascending, smallest value first; a null element throws NullPointerException at
     * floatValue.
     */
    public static void ordenarListaPorMaiorValor(ArrayList<Float> lista){
        Collections.sort(lista,    new Comparator()   {            
                    public int compare(Object o1, Object o2) {               
                        Float t1 = (Float) o1;                    
                        Float t2 = (Float) o2;                   
                        return t1.floatValue()  <  t2.floatValue() ? -1 : ( t1.floatValue()  >   t2.floatValue() ? 1 : 0);           //Crecente, decrente comente muda < para >
                    }        
        }); 
    }

    /**
     * Ascending by absolute deadline (deadline + chegada), then by smaller carga. Example:
     * (chegada 1, D 5, C 3) and (chegada 2, D 4, C 1) both give 6, so the one with load 1 comes
     * first.
     */
    public static void ordenarListaPorFuncaoHMinDMinS(ArrayList lista){
        Collections.sort(lista,    new Comparator()   {            
                    public int compare(Object o1, Object o2) {               
                        TarefaBasica t1 = (TarefaBasica) o1;                    
                        TarefaBasica t2 = (TarefaBasica) o2;                   
                        if (t1.getDeadline() + t1.getChegada() < t2.getDeadline() + t2.getChegada() ){
                            return -1;  
                         } else if(t1.getDeadline() + t1.getChegada() > t2.getDeadline() + t2.getChegada()){
                             return 1;
                         }else if (t1.getCarga() < t2.getCarga()){
                            return  -1;
                        }else if (t1.getCarga() > t2.getCarga()){
                            return  1;
                        }else{
                            return 0; // igual deadline absoluto e igual carga
                        }  
                    }        
        }); 
    }



    /**
     * Ascending by getInstanteEvento; events at the same instant keep their insertion order.
     */
    public static void ordenarEventos(ArrayList<Mapa> lista) {      
             Collections.sort(lista,    new Comparator()   {            
              public int compare(Object  o1, Object   o2) {                    
                        Mapa e1= (Mapa) o1;                    
                        Mapa e2= (Mapa) o2; 

                        float t1 = e1.getInstanteEvento();
                        float t2 = e2.getInstanteEvento();

                      return  t1 <   t2 ? -1 : (  t1  >   t2 ? 1 : 0);            
             }        
           }); 
    }
    
    
    /**
     * Prints each element's toString on its own line; a null element throws NullPointerException.
     */
    public static void imprimirLista(ArrayList lista){
        Iterator iterador=lista.iterator();
        
        while(iterador.hasNext()){
            System.out.println( iterador.next().toString() ); // a saída já vem endentada pelo toString da classe específica
        }
    }
    
    

    public static void imprimirLista(ArrayList lista, String espacamento){
        Iterator iterador=lista.iterator();
        
        while(iterador.hasNext()){
            System.out.println("" + espacamento + iterador.next().toString() ); // a saída já vem endentada pelo toString da classe específica
        }
            
    }

    /**
     * Builds the same text as imprimirLista(lista, espacamento) but returns it instead of
     * printing, with each entry ending in a newline.
     */
    public static String imprimirListaString(ArrayList lista, String espacamento){
        
        String saida="";

        Iterator iterador=lista.iterator();
        
        while(iterador.hasNext()){
            saida =saida + "" + espacamento + iterador.next().toString() + "\n";
        }
        return saida;    
    }
}
