package util.pair;

import java.util.Objects;

/**
 * Class to represent Pairs of objects
 */
public class Pair{

    public Object first;
    public Object second;

    public Pair(Object f, Object s){
        this.first=f;
        this.second=s;
    }

    /**
     * Components are compared by reference (==), not equals(), so equal but distinct objects make
     * pairs unequal.
     */
    public boolean equals(Object p){
        if (p instanceof Pair)
            return this.first == ((Pair)p).first && this.second == ((Pair)p).second;
        return false;
    }

    /**
     * Equal pairs hold the same components, so they give the same hash code.
     */
    public int hashCode(){
        return Objects.hash(this.first, this.second);
    }

}
