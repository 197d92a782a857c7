/*
 * Samples an RC charge and discharge curve. While sin(w t) is positive the value rises as v0(1 -
 * e^(-x/RC)); otherwise it decays as v0 e^(-x/RC), where x is the time since the current
 * half-period began. Both calculateValues overloads return a flat array of alternating time and
 * voltage, grown by doubling and trimmed to the used length. They then set frequency and period
 * from the field w, which getFrequency and getPeriod report afterwards.
 */
package oscilloscope;

public class Oscilloscope {
    
    private double r;
    private double c;
    private double v0;
    private double w;
    private double time;
    private int size;
    private double frequency;
    private double period;
    
    public Oscilloscope(double r, double c, double v0, double w, double time){
        
        this.r=r;
        this.c=c;
        this.v0=v0;
        this.w=w;
        this.time = time;
        // Initial length of the sample buffer: 400 doubles, or 200 (time, value) pairs.
        this.size = 400;
        this.period = 0.0;
        this.frequency = 0.0;
    }
    
    public double[] calculateValues(){
        
        double t=0.0, y=0.0, pos=0.0, position=0.0;
        double[] values = new double[this.size];
        int count=0;
            
        // The window runs from -5 to +5 times this.time in steps of time/20, about 200 samples.
        // For example, time 0.001 runs t from -0.005 to just under 0.005 in steps of 0.00005.
        t=-1*(5.0*this.time);
        y=0.0;
        while(t<5.0*this.time){
                        
            position = 0.0;
            // position is the elapsed time inside the current half-period π/w. For t <= 0 it is
            // measured back from the far end, so t = 0 gives π/w; since sin(0) is not positive,
            // the decay branch runs there.
            if(t > 0.0){
                position = t % (Math.PI/this.w);
            }
            else{
                position = (Math.PI/this.w)-((Math.abs(t))%(Math.PI/this.w));
            }
            
            pos = Math.sin(this.w*t);            
            
            // charging during the positive half-wave, discharging during the negative one
            if(pos > 0.0){
                    y = this.v0 * (1.0-Math.exp(-(position/(this.r * this.c))));
            }
            else{
                    y = this.v0 * Math.exp(-(position/(this.r * this.c)));
            }

            // Time and value are stored interleaved, so even indexes hold t and odd indexes hold
            // y.
            values[count] = t;
            count++;

            values[count] = y;
            count++;

            
            if(count >= this.size-4){
                values = this.resize(values);
            }

            t+=this.time/20;
        }
        // w = 1300 gives frequency 1300 / 2π ≈ 206.9 and period ≈ 0.00483.
        this.frequency = this.w/(2*Math.PI);
        this.period = 1/(this.frequency);
        
        // Trims the array to count, dropping the unused tail of the buffer.
        return this.resize(values, count);
    }
    
    /**
     * Overwrites r, c, v0 and time, and shifts the window by xDiv. The argument w drives the
     * curve, while the field w stays as constructed and still feeds frequency and period.
     */
    public double[] calculateValues( double r, double c, double v0, double w, double time, double xDiv)
    {
        this.r=r;
        this.c=c;
        this.v0=v0;
        this.time = time;
        
        double[] values = new double[this.size];
        
        int count=0;
        
        double t;
        double curve;
        double position;
        double pos;
        
        t=-1.0*(5.0*this.time)+xDiv;
        curve=0.0;
        while(t < (5.0*this.time)+xDiv){
            position=0.0;
            if(t > 0.0){
                position = t % (Math.PI / w);
            }
            else{
                position =(Math.PI / w) - ((Math.abs(t)) %  (Math.PI / w));
            }
                        
            pos = Math.sin(w * t);
            
            if(pos > 0.0){
                curve = v0 * (1.0 - Math.exp(-( position / (r * c))));
            }
            else{
                curve = v0 * Math.exp( -( position / (r * c)));
            }
 
            values[count] = t;
            count++;
            
            values[count] = curve;
            count++;

            if(count >= this.size-4){
                values = this.resize(values);
            }            
            t+=this.time/20;
        }  
        this.frequency = this.w/(2*Math.PI);
        this.period = 1/(this.frequency);
        
        return this.resize(values, count);

    }
    
    /**
     * Returns an array of double the length with all old values copied to the front; the new slots
     * are 0.0.
     */
    public double[] resize(double[] values){ 
        double[] tmp = new double[values.length*2];
        System.arraycopy(values, 0, tmp, 0, values.length);
        return tmp;
    }
    
    /**
     * Returns the first size values; a size beyond values.length makes arraycopy throw.
     */
    public double[] resize(double[] values, int size){ 
        double[] tmp = new double[size];
        System.arraycopy(values, 0, tmp, 0, size);
        return tmp;
    }    
    
    public double getFrequency(){
        return this.frequency;
    }
    
    public double getPeriod(){
        return this.period;
    }
    
    public double getAmplit(){
        return this.v0;
    }
}
