/*
 * Builds a fixed table of ten preset parameter sets, plus parallel string lists that share its
 * indexing, once in the constructor; afterwards the lists are only read. getAt returns a preset by
 * position. getTau maps a resistance string to the tau label stored at the same index, so rValue
 * and tau must stay index-aligned with ten entries each.
 */
package oscilloscope;

import java.util.ArrayList;

public class CondenserNumbers {
    
    /**
     * Raw list, so getAt must cast. Index 0 is the no-argument default (4700, 0.0000001, 5, 1300),
     * and the other nine presets use a v0 of 0.0.
     */
    private ArrayList numbers = new ArrayList(10);

    private ArrayList rValue;
    private ArrayList rText;
    private ArrayList cValue;
    private ArrayList cText;
    private ArrayList tau;
    
    public CondenserNumbers(){
        CondenserNumber number = new CondenserNumber();
        this.numbers.add(number);
        
        number = new CondenserNumber(100.0,0.000001, 0.0 ,5000.0);
        this.numbers.add(number);
        
        number = new CondenserNumber(500.0,0.00001, 0.0 ,100.0);
        this.numbers.add(number);
        
        number = new CondenserNumber(75.0,0.000035, 0.0 ,150.0);
        this.numbers.add(number);

        number = new CondenserNumber(500.0,0.0000001, 0.0 ,9500.0);
        this.numbers.add(number);

        number = new CondenserNumber(50.0,0.0000002, 0.0, 45000.0);
        this.numbers.add(number);

        number = new CondenserNumber(250.0,0.0000003, 0.0 ,6500.0);
        this.numbers.add(number);

        number = new CondenserNumber(230.0,0.0000004, 0.0, 5000.0);
        this.numbers.add(number);
        
        number = new CondenserNumber(25.0,0.000007, 0.0, 2500.0);
        this.numbers.add(number);
        
        number = new CondenserNumber(920.0,0.0000009, 0.0, 600.0);
        this.numbers.add(number);

        // tau entries pair by index with rValue: entry 0, "470 µ", matches 4700 * 0.0000001 =
        // 0.00047 s of the first preset, and entry 1, "0.1 m", matches 100 * 0.000001.
        String micro = "\u00b5";
        this.tau = new ArrayList(10);
        this.tau.add("470 "+micro);
        this.tau.add("0.1 m");        
        this.tau.add("5 m");        
        this.tau.add("2.6 m");        
        this.tau.add("50 "+micro);        
        this.tau.add("10 "+micro);        
        this.tau.add("75 "+micro);        
        this.tau.add("92 "+micro);        
        this.tau.add("175 "+micro);        
        this.tau.add("828 "+micro);        

        // getTau looks these strings up with exact equals, so "4700.0" matches but "4700" or
        // "4700.00" does not.
        this.rValue = new ArrayList(10);
        this.rValue.add("4700.0");
        this.rValue.add("100.0");
        this.rValue.add("20.0");
        this.rValue.add("75.0");
        this.rValue.add("500.0");
        this.rValue.add("50.0");
        this.rValue.add("250.0");
        this.rValue.add("230.0");
        this.rValue.add("25.0");
        this.rValue.add("920.0");
        
        this.rText = new ArrayList(10);
        this.rText.add("4.7 k");
        this.rText.add("100");
        this.rText.add("20");
        this.rText.add("75");
        this.rText.add("0.5 k");
        this.rText.add("50");
        this.rText.add("250");
        this.rText.add("2.3 k");
        this.rText.add("25");
        this.rText.add("32 k");
        
        this.cText = new ArrayList(10);
        this.cText.add("0.1 u");
        this.cText.add("1 u");
        this.cText.add("2 u");
        this.cText.add("0.1 m");
        this.cText.add("1 u");
        this.cText.add("1 u");
        this.cText.add("0.3 u");
        this.cText.add("2 u");
        this.cText.add("0.03 m");
        this.cText.add("0.3 u");
        
        this.cValue = new ArrayList(10);
        this.cValue.add("0.0000001");
        this.cValue.add("0.000001");
        this.cValue.add("0.000002");
        this.cValue.add("0.0001");
        this.cValue.add("0.000001");
        this.cValue.add("0.000001");
        this.cValue.add("0.000003");
        this.cValue.add("0.000002");
        this.cValue.add("0.00003");
        this.cValue.add("0.0000003");
        
    }
    
    /**
     * Valid indexes are 0 to 9; any other index makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public CondenserNumber getAt(int index){
        return (CondenserNumber)this.numbers.get(index);
    }
    
    /**
     * contains then indexOf finds the first equal string. For example, "100.0" is at index 1 and
     * gives "0.1 m". An unmatched value or null returns the empty string, not null.
     */
    public String getTau(String rvalue){
        if (this.rValue.contains(rvalue)){
            int index = this.rValue.indexOf(rvalue);
            return (String)this.tau.get(index);
        }
        else{
            return("");
        }
    }
}
