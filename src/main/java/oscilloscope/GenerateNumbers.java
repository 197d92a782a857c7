/*
 * Wraps one Random and keeps the last drawn int in number; each constructor and each getNext
 * method overwrites it, and getNumber reads it back.
 */
package oscilloscope;

import java.util.Random;

public class GenerateNumbers {
    
    private int number;
    
    private Random randomNumber = new Random();
    
    public GenerateNumbers(){        
        this.number = randomNumber.nextInt();
    }
    
    /**
     * Draws from 0 to top inclusive; top + 1 must be positive or nextInt throws.
     */
    public GenerateNumbers(int top){
        this.number = randomNumber.nextInt(top+1);
    }
    
    public GenerateNumbers(int top, int bottom){

        // Range is bottom to top inclusive; top must not be below bottom, or nextInt throws.
        this.number = bottom + randomNumber.nextInt(top - bottom +1);
    }
    
    public int getNextInt(){
        this.number = randomNumber.nextInt();
        
        return this.number;
    }
    
    /**
     * Redraws until the result is at least 1, so it returns 1 to top; top must be at least 1 or
     * the loop cannot end.
     */
    public int getNextInt(int top){
        this.number = 0;
        
        while(this.number < 1){
            this.number = randomNumber.nextInt(top+1);
        }
        
        return this.number;
    }
    
    /**
     * Draws in bottom to top and redraws anything under 1, so bottom -3 with top 4 yields only 1
     * to 4.
     */
    public int getNextInt(int top, int bottom){

        this.number = 0;
        
        while(this.number < 1){
            this.number = bottom + randomNumber.nextInt(top - bottom +1);
        }
        
        return this.number;
    }
    
    /**
     * Same redraw loop with a floor of 5: top 20 yields 5 to 20, and top must be at least 5.
     */
    public int getNextTime(int top){

        this.number = 0;
        
        while(this.number < 5){
            this.number = randomNumber.nextInt(top+1);
        }
        
        return this.number;
    }
    public int getNumber(){
        return this.number;
    }
    
}
