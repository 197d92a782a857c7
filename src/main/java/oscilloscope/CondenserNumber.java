/*
 * Holds four doubles r, c, v0 and w, the same inputs Oscilloscope takes, behind plain getters and
 * setters that do no range or sign checks.
 */
package oscilloscope;

public class CondenserNumber {
    
    private double r;
    private double c;
    private double v0;
    private double w;
    
    /**
     * These defaults give r * c = 4700 * 0.0000001 = 0.00047 s, and w = 1300.
     */
    public CondenserNumber(){
        this.r=4700.0;
        this.c=0.0000001;
        this.v0 = 5;
        this.w=1300.0;
    }
    
    public CondenserNumber(double r, double c, double v0, double w){
        this.r=r;
        this.c=c;
        this.v0=v0;
        this.w=w;
    }
    
    public void setR(double r){
        this.r=r;
    }
    
    public void setC(double c){
        this.c=c;
    }
    
    public void setV0(double v0){
        this.v0=v0;
    }
    
    public void setW(double w){
        this.w=w;
    }
    
    public double getR(){
        return this.r;
    }
    
    public double getC(){
        return this.c;
    }
    
    public double getV0(){
        return this.v0;
    }
    
    public double getW(){
        return this.w;
    }
    
}
