/*
 * Holds one node's integer rate, carried in JSON as actualRate.
 */
package poc.microservices.model;

public class Node {

    private int actualRate;

    public int getActualRate() {
        return actualRate;
    }

    public void setActualRate(int actualRate) {
        this.actualRate = actualRate;
    }
}
