/**
 * Records one execution interval of a named task: the start instant (chegada), end instant (saida)
 * and load. The no-argument constructor leaves the name null and all numbers zero. compara and
 * equals return true only when name, start and end all match exactly with float ==, ignoring load.
 * equals takes this type, so it overloads Object.equals instead of overriding it. compareTo
 * returns 0 under the same match and otherwise orders by name, so equal names with different times
 * give -1. All three throw NullPointerException when this object's name is null.
 */
public class TarefaParaComparacao {
    
    float chegada; // instante de inicio de execução ClassMap
    float saida;  // instante de término de execução ClassMap
    float carga;
    String nome; 
    
    TarefaParaComparacao(String nom, float che,  float sai, float car){
        nome=nom;
        chegada=che;
        saida=sai;
        carga=car;
    }

    TarefaParaComparacao(){
        nome=null; // nome representa o mapa
        chegada=0;
        saida=0;
        carga=0;
    }

    float getChegada(){
        return chegada;
    }

    float getSaida(){
        return saida;
    }

    float getCarga(){
        return carga;
    }

    String getNome(){
        return nome;
    }



    void setNome(String name){
        nome=name;
    }

    void setCarga(float carg){
        carga=carg;
    }

    void setChegada(float chega){
        chegada=chega;
    }

    void setSaida(float said){
        saida=said;
    }

    boolean compara(TarefaParaComparacao tar){
        if( nome.equals(tar.getNome()) && (chegada==tar.getChegada()) && (saida==tar.getSaida())){
             return true; // basicamente o meu equals
        }
        return false;
    }
        
    // return 0; equals
    // return 1; !equals // ">"
    // return -1;          // "<" 
     boolean equals(TarefaParaComparacao tar){
        if( nome.equals(tar.getNome()) && (chegada==tar.getChegada()) && (saida==tar.getSaida())){
             return true; // basicamente o meu equals
        }
        return false;
    }
    
    public int compareTo(TarefaParaComparacao tar){
        if( getNome().equals(tar.getNome())  && (getChegada()==tar.getChegada()) && (getSaida()==tar.getSaida())){
             return 0; // mapas iguais
        }else if ( getNome().compareTo(tar.getNome()) > 0 ){
            return 1;
            
        }else
            return -1;
    }

}
