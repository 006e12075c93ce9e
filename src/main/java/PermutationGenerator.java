/**
 * Generates every order of the indices 0..n-1 exactly once, in lexicographic order starting with
 * the identity; used by the backtracking of the Miopic algorithm.
 */
public class PermutationGenerator {

    private int[] atual;
    private boolean temMais;

    public PermutationGenerator(int n) {
        atual = new int[n];
        for (int i = 0; i < n; i++) {
            atual[i] = i;
        }
        temMais = true;
    }

    public boolean hasMore() {
        return temMais;
    }

    /** Returns the next order; hasMore() turns false after the last one. */
    public int[] getNext() {
        // The copy is taken before advancing, so the first call returns the identity, and later
        // steps never change an array already handed out.
        int[] retorno = atual.clone();
        // Next lexicographic order: the rightmost i with atual[i] < atual[i+1], swapped with the
        // rightmost larger element, then the tail reversed.
        int i = atual.length - 2;
        while (i >= 0 && atual[i] > atual[i + 1]) {
            i--;
        }
        // i below zero means the order is fully descending, the last one. It is still returned,
        // and only then does hasMore() turn false. For n = 3 the calls give 012, 021, 102, 120,
        // 201, 210.
        if (i < 0) {
            temMais = false;
        } else {
            int j = atual.length - 1;
            while (atual[j] < atual[i]) {
                j--;
            }
            trocar(i, j);
            for (int a = i + 1, b = atual.length - 1; a < b; a++, b--) {
                trocar(a, b);
            }
        }
        return retorno;
    }

    private void trocar(int a, int b) {
        int temp = atual[a];
        atual[a] = atual[b];
        atual[b] = temp;
    }
}
