package util.pdf;

import applet.Condenser;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class  PDFMaker extends Thread {

    ///////////////////////////////////////////////////
    // ATRIBUTOS
    ///////////////////////////////////////////////////

    // Frame que chamou a operacao
    private Condenser parent = null;

    // Parâmetros do Exercicio
    private double periodCorrecto, amplitCorrecto, tauCorrecto, rValueCorrecto, cValueCorrecto;

    // Documento e Nome do ficheiro
    private Document document;
    // Only true once the whole file is written
    private boolean written = false;
    private String resultsFileName;
    private String name, number, course, turn, time,
                   voltdiv, timediv, hoffset, voffset;
    private String rCorrectAnswer, cCorrectAnswer, cAnswer, rAnswer, timeToDo, fileName, pictureName;
    private String correctAmplit, correctPeriod, period, amplit,
                   cSI, rSI, amplitSI, periodSI, tau, tauSI, tauCorrectAnswer,
                   textInPanel;

    ///////////////////////////////////////////////////
    // CONSTRUTOR
    ///////////////////////////////////////////////////
    /**
     * Constructor for PDFMaker
     */
    public PDFMaker(double periodCorrecto,
                    double amplitCorrecto,
                    double tauCorrecto,
                    double rValueCorrecto,
                    double cValueCorrecto,
                    String name,
                    String number,
                    String course,
                    String turn,
                    String time,
                    String voltdiv,
                    String timediv,
                    String hoffset,
                    String voffset,
                    String rAnswer,
                    String cAnswer,
                    String rCorrectAnswer,
                    String cCorrectAnswer,
                    String timeToDo,
                    String amplit, String period,
                    String correctAmplit, String correctPeriod,
                    String fileName, String pictureName,
                    String amplitSI, String periodSI,
                    String cSI, String rSI,
                    String tau, String tauSI,
                    String tauCorrectAnswer, String textInPanel,
                    File   yDivPng)
    {
        // Inicalização dos parâmetros do exercicio
        this.periodCorrecto = periodCorrecto;
        this.amplitCorrecto = amplitCorrecto;
        this.tauCorrecto    = tauCorrecto;
        this.rValueCorrecto = rValueCorrecto;
        this.cValueCorrecto = cValueCorrecto;

        this.name = name;
        this.number = number;
        this.course = course;
        this.turn = turn;
        this.time = time;

        this.voltdiv = voltdiv;
        this.timediv = timediv;
        this.hoffset = hoffset;
        this.voffset = voffset;
        this.cAnswer = cAnswer;
        this.rAnswer = rAnswer;
        this.rCorrectAnswer = rCorrectAnswer;
        this.cCorrectAnswer = cCorrectAnswer;
        this.timeToDo = timeToDo;
        this.fileName = fileName;
        this.pictureName = pictureName;

        this.amplit = amplit;
        this.correctAmplit = correctAmplit;
        this.period = period;
        this.correctPeriod = correctPeriod;

        this.cSI = cSI;
        this.rSI = rSI;
        this.amplitSI = amplitSI;
        this.periodSI = periodSI;

        this.tau = tau;
        this.tauSI = tauSI;
        this.tauCorrectAnswer = tauCorrectAnswer;

        this.textInPanel = textInPanel;
    }

    /**
     * Main thread for generating the PA pdf sheet
     */
    public void run(){
      // This local document shadows the field, so the field stays unset.
      Document document = new Document();
      FileOutputStream os = null;

         try {

             // Construcao do Ficheiro
             os = new FileOutputStream(this.fileName);
             PdfWriter writer = PdfWriter.getInstance(document, os);
             writer.setEncryption(PdfWriter.STRENGTH128BITS, null, "f3", PdfWriter.ALLOW_PRINTING);
             document.open();

             // Buscar a imagem e obter atributos
             String path = "/images/";
             String logoG = "logotipoP.gif";
             // getResource returns null if the image is missing from the classpath, and
             // Image.getInstance would then fail.
             URL logo = PDFMaker.class.getResource(path + logoG);
             Image logotipoP = Image.getInstance(logo);
             logotipoP.scaleToFit(200, 300);
             document.add(logotipoP);

             // Cabecalho do departamento
             PdfContentByte cb1 = writer.getDirectContent();
             // The 200 by 100 template is placed at (22, 715); the text is centred at x=100 inside
             // it, which is about page x 122.
             PdfTemplate template = cb1.createTemplate(200, 100);
             BaseFont bf = BaseFont.createFont(
                 BaseFont.TIMES_BOLD,
                 BaseFont.CP1252, false);
             template.beginText();
             template.setFontAndSize(bf, 12);
             template.setColorFill(new Color(0, 164, 192));
             template.showTextAligned(Element.ALIGN_CENTER,
             "DEPARTAMENTO DE FÍSICA",
             100, 40, 0
             );
             template.endText();

             // The header is drawn straight onto the page, outside the document flow, so it needs
             // no space in the text column.
             cb1.addTemplate(template, 22, 715);

             PdfContentByte cb3 = writer.getDirectContent();
             Color cl = new Color(0, 164, 192);
             cb3.setColorStroke(cl);
             // A 24-point-wide stroke along y=730 forms the coloured band behind the department
             // heading.
             cb3.setLineWidth(24);
             cb3.moveTo(55, 730);
             cb3.lineTo(350, 730);
             cb3.stroke();

             // Adicionar a imagem do quadro
             String quadroG ="quadro.gif";
             URL quad = PDFMaker.class.getResource(path + quadroG);
             Image quadro = Image.getInstance(quad);
             quadro.scaleToFit(250, 300);
             quadro.setAbsolutePosition(334, 717);
             document.add(quadro);

             // Adicionar a imagem do canto do quadro
             String newCantoG = "newCanto.gif";
             URL canto = PDFMaker.class.getResource(path + newCantoG);
             Image newCanto = Image.getInstance(canto);
             newCanto.scaleToFit(34, 24);
             newCanto.setAbsolutePosition(34, 718);
             document.add(newCanto);

             // Espacos em branco
             document.add(new Paragraph(" "));
             document.add(new Paragraph(" "));
             document.add(new Paragraph(" "));

             // Construcao da tabela de dados do aluno
             float[] headerwidths = {36, 8, 8, 8, 20, 20}; // percentage
             PdfPTable datatable = new PdfPTable(headerwidths);
             datatable.setTotalWidth(546);
             datatable.setLockedWidth(true);
             datatable.setHorizontalAlignment(Element.ALIGN_LEFT);

             PdfPCell cell1 = new PdfPCell( new Phrase("Nome", FontFactory.getFont("Times", 11)) );
             cell1.setBorderColor(cl);
             cell1.setBorderWidth(3f);
             datatable.addCell(cell1);

             PdfPCell cell2 = new PdfPCell( new Phrase("Nº", FontFactory.getFont("Times", 11)) );
             cell2.setBorderColor(cl);
             cell2.setBorderWidth(3f);
             datatable.addCell(cell2);

             PdfPCell cell3 = new PdfPCell( new Phrase("Turno", FontFactory.getFont("Times", 11)) );
             cell3.setBorderColor(cl);
             cell3.setBorderWidth(3f);
             datatable.addCell(cell3);

             PdfPCell cell4 = new PdfPCell( new Phrase("Curso", FontFactory.getFont("Times", 11)) );
             cell4.setBorderColor(cl);
             cell4.setBorderWidth(3f);
             datatable.addCell(cell4);

             PdfPCell cell5 = new PdfPCell( new Phrase("Realizado em", FontFactory.getFont("Times", 11)) );
             cell5.setBorderColor(cl);
             cell5.setBorderWidth(3f);
             datatable.addCell(cell5);

             PdfPCell cell6 = new PdfPCell( new Phrase("Data da aula prática", FontFactory.getFont("Times", 11)) );
             cell6.setBorderColor(cl);
             cell6.setBorderWidth(3f);
             datatable.addCell(cell6);

             // The default cell style only affects cells added from text; every PdfPCell here sets
             // its own border.
             datatable.getDefaultCell().setBorderWidth(3f);
             datatable.getDefaultCell().setBorderColor(cl);

             PdfPCell cell7 = new PdfPCell( new Phrase(this.name, FontFactory.getFont("Times", 10)) );
             cell7.setBorderColor(cl);
             cell7.setBorderWidth(3f);
             datatable.addCell(cell7);

             PdfPCell cell8 = new PdfPCell( new Phrase(this.number, FontFactory.getFont("Times", 10)) );
             cell8.setBorderColor(cl);
             cell8.setBorderWidth(3f);
             datatable.addCell(cell8);

             PdfPCell cell9 = new PdfPCell( new Phrase(this.turn, FontFactory.getFont("Times", 10)) );
             cell9.setBorderColor(cl);
             cell9.setBorderWidth(3f);
             datatable.addCell(cell9);

             PdfPCell cell10 = new PdfPCell( new Phrase(this.course, FontFactory.getFont("Times", 10)) );
             cell10.setBorderColor(cl);
             cell10.setBorderWidth(3f);
             datatable.addCell(cell10);

             PdfPCell cell11 = new PdfPCell( new Phrase(this.time, FontFactory.getFont("Times", 10)) );
             cell11.setBorderColor(cl);
             cell11.setBorderWidth(3f);
             datatable.addCell(cell11);
             PdfPCell cell12 = null;
             // A null timeToDo is replaced with a blank cell so the row still has six cells.
             if (this.timeToDo != null)
                 cell12 =
                     new PdfPCell(new Phrase(this.timeToDo, FontFactory.getFont("Times", 10)));
             else
                 cell12 =
                     new PdfPCell( new Phrase(" ", FontFactory.getFont("Times", 10)) );
             cell12.setBorderColor(cl);
             cell12.setBorderWidth(3f);
             datatable.addCell(cell12);

             // Adicionar tabela ao documento
             document.add(datatable);
             document.add(new Paragraph(" "));
             document.add(new Paragraph(" "));

             // Paragrafo de resultados
             document.add(new Paragraph("Resultados:", new Font(Font.HELVETICA, 12, Font.BOLD)));
             // Adicionar a imagem do osciloscópio
             Image png = Image.getInstance(this.pictureName);
             // TEXTWRAP lets the following scale lines flow beside the image. The leading newlines
             // in the "Escala" paragraph place them relative to it.
             png.setAlignment(Image.TEXTWRAP);
             // The image is drawn at 50% of its natural size.
             png.scalePercent(50);
             document.add(png);
             // Escala do osciloscópio
             document.add(new Paragraph("\n\n\n\n\n\nEscala: \n", new Font(Font.HELVETICA, 12, Font.BOLD)));
             document.add(new Paragraph("Time/Div = " + this.timediv + "\n"));
             document.add(new Paragraph("Volt/Div = " + this.voltdiv + "\n"));
             document.add(new Paragraph("Deslocamento Horizontal = " + this.hoffset + "\n"));
             document.add(new Paragraph("Deslocamento Vertical = " + this.voffset + "\n"));

             document.add(new Paragraph("\n\n\n\n"));

             // Parâmetros do Exercicio
             document.add(new Paragraph("\n\n"));

             PdfPTable resultsTable = buildResultsTable();
             // The width is locked so the relative widths inside buildResultsTable resolve to 550
             // points.
             resultsTable.setTotalWidth(550);
             resultsTable.setLockedWidth(true);
             document.add(resultsTable);

             // Observacoes
             document.add(new Paragraph("Observações do aluno:\n", new Font(Font.HELVETICA, 12, Font.BOLD)));
             document.add(new Paragraph(this.textInPanel + "\n\n"));

             // The document is closed before the stream is flushed and closed, so the writer can
             // finish output first.
             document.close();
             os.flush();
             os.close();
             this.written = true;
        } catch (DocumentException de) {
            // Failures are printed, and isWritten tells the caller.
            System.err.println(de.getMessage());
        } catch (IOException ioe) {
          System.err.println(ioe.getMessage());
        } finally {
            // On a failure after the file was opened, the stream is closed and the unfinished
            // file removed.
            if (!this.written && os != null) {
                try {
                    os.close();
                } catch (IOException ioe) {
                }
                new File(this.fileName).delete();
            }
        }

    }

    /**
     * True once run has written the whole file.
     */
    public boolean isWritten(){
        return this.written;
    }

    /**
     * Method to return a array with the exercice parameters
     */
    private String[] getExerciceParams(){
        // Order must match the header row in buildResultsTable: value and unit for period,
        // amplitude, tau, R, then C.
        String[] params = new String[10];
        params[0] = period;
        params[1] = periodSI;
        params[2] = amplit;
        params[3] = amplitSI;
        params[4] = tau;
        params[5] = tauSI;
        params[6] = rAnswer;
        // Only the kilo prefix is kept for resistance; any other prefix in rSI is shown as plain
        // Ohm.
        if (rSI.startsWith("k"))
            params[7] = "kOhm";
        else
            params[7] = "Ohm";
        params[8] = cAnswer;
        params[9] = cSI;

        return params;
    }

    /**
     * Method to return the correct values and units for the period,
     * amplitude, time constant, resistence and capacitence
     * @return array with the correct value for these elements
     */
    private String[] getCorrectParams(){
        String[] params = new String[10];
        params[0] = getValue(correctPeriod);
        params[1] = getUnit(correctPeriod, "s");
        params[2] = getValue(correctAmplit);
        params[3] = getUnit(correctAmplit, "V");
        params[4] = getValue(tauCorrectAnswer);
        params[5] = getUnit(tauCorrectAnswer, "s");
        params[6] = getValue(rCorrectAnswer);
        // The unit is chosen from the first character of the answer string itself, not from a
        // separate unit string.
        if (rCorrectAnswer.startsWith("k"))
            params[7] = "kOhm";
        else
            params[7] = "Ohm";
        params[8] = getValue(cCorrectAnswer);
        params[9] = getUnit(cCorrectAnswer, "F");
        return params;
    }

    /**
     * Returns the numeric information present in value, i.e. the text
     * before the first space.<br>
     * For example value = "2 m" return "2"...
     * @param value string which contains the numeric information.
     * @return numeric information present in value.
     */
    private String getValue(String value){
        // Expects "number space prefix", e.g. "2 m" gives "2". Without a space, indexOf returns -1
        // and substring throws. A trailing space returns the whole string, space included.
        if (!value.endsWith(" ")){
            int index = value.indexOf(" ");
            return value.substring(0, index);
        }
        return value;
    }

    /**
     * Returns the unit information present in value, i.e. the text
     * from the first space on, followed by unit.<br>
     * For example value = "2 m" and unit = "s" return " ms"...<br>
     * If value ends with a space returns only unit.
     * @param value string which contains the unit information.
     * @param unit SI unit to append.
     * @return unit information present in value.
     */
    private String getUnit(String value, String unit){
        // "2 m" with "s" gives " ms", keeping the leading space. A value ending in a space yields
        // just the unit.
        if (!value.endsWith(" ")){
            int index = value.indexOf(" ");
            return value.substring(index).concat(unit);
        }
        return unit;
    }

    /**
     * @return string with the percent error
     */
    private String getStr(double correctValue, double value){
        // Argument order is swapped here so the student value reaches calcError first, which
        // divides by the correct value.
        return Integer.toString(calcError(value, correctValue));
    }

    /**
     * @return percent error between valAluno and valCorrecto
     */
    private int calcError(double valAluno, double valCorrecto) {
       // Truncates toward zero, so 4.9% reports as 4. A zero correct value divides by zero, and
       // casting the NaN or infinity gives 0 or Integer.MAX_VALUE.
       return (int)(Math.abs(valAluno-valCorrecto)/ Math.abs(valCorrecto)*100);
    }


    /**
     * Calc the real value of the value in string. To do this it's necessary
     * to know if the value are expressed in kfactor, mfactor, etc.
     * To do this, we must pass also the SI unit...
     * @param unitEx SI unit expressed as string.
     * @param valAluno numeric value expressed as string.
     * @return real value of the value in string
     */
    private double getCorrectValue(String unitEx, String valAluno) {
        String micro = "µ";
        // Throws NumberFormatException on empty or non-numeric input. It is not caught in run(),
        // so it would end the thread without writing the PDF.
        double dbl = Double.parseDouble(valAluno);

        // Only the first character of the unit is checked, so "kOhm" scales by 1e3 and a bare unit
        // like "V" or "s" is left unscaled. Example: ("ms", "2") gives 0.002.
        if (unitEx.startsWith("k")) return ( dbl * 1e3 );
        if (unitEx.startsWith("m")) return ( dbl / 1e3 );
        if (unitEx.startsWith(micro)) return ( dbl / 1e6 );
        if (unitEx.startsWith("p")) return ( dbl * 1e-12 );
        if (unitEx.startsWith("n")) return ( dbl / 1e9 );
        return dbl;
    }

    /**
     * @return array with the error parameters, i.e., the percent error
     * in the: period, amplitude, time constant,resistence, and capacitence.
     */
    private String[] getErrorParams(){
        // Odd slots are empty so the error row lines up with the value/unit column pairs of the
        // header.
        String[] params = new String[10];

        double newPeriodCorrect = getCorrectValue(periodSI, period);
        params[0] = getStr(periodCorrecto, newPeriodCorrect);
        params[1] = "";

        double newAmplitCorrect = getCorrectValue(amplitSI, amplit);
        params[2] = getStr(amplitCorrecto, newAmplitCorrect);
        params[3] = "";

        double newTauCorrect = getCorrectValue(tauSI, tau);
        params[4] = getStr(tauCorrecto, newTauCorrect);
        params[5] = "";

        double newRCorrect = getCorrectValue(rSI, rAnswer);
        params[6] = getStr(rValueCorrecto, newRCorrect);
        params[7] = "";

        double newCCorrect = getCorrectValue(cSI, cAnswer);
        params[8] = getStr(cValueCorrecto, newCCorrect);
        params[9] = "";

        return params;
    }

    /**
     * This method builds the table with the exercice, the correct and the error values
     * @return the table with the exercice, the correct and the error values
     */
    private PdfPTable buildResultsTable(){
        Font headerFont = FontFactory.getFont("Helvetica", 11, Font.BOLD, new Color(0, 0, 0));
        Font fontGreen = FontFactory.getFont("Helvetica", 12, Font.NORMAL, new Color(25, 175, 22));
        Font fontRed = FontFactory.getFont("Helvetica", 12, Font.NORMAL, new Color(255, 0, 0));
        Font fontBlack = FontFactory.getFont("Helvetica", 12, Font.NORMAL, new Color(0, 0, 0));

        // Eleven widths give one label column plus five value/unit pairs. Each row must add
        // exactly 11 cells, or the next cell wraps onto a new row.
        float[] widths = new float[] {0.125f, 0.12f, 0.05f, 0.12f, 0.05f, 0.12f, 0.05f, 0.12f, 0.07f, 0.125f, 0.05f};
        PdfPTable table = new PdfPTable(widths);

        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        table.addCell("");
        table.addCell(new Paragraph("Período", headerFont));
        table.addCell(new Paragraph("U", headerFont));
        table.addCell(new Paragraph("Vo", headerFont));
        table.addCell(new Paragraph("U", headerFont));
        table.addCell(new Paragraph("Tau", headerFont));
        table.addCell(new Paragraph("U", headerFont));
        table.addCell(new Paragraph("R", headerFont));
        table.addCell(new Paragraph("U", headerFont));
        table.addCell(new Paragraph("C", headerFont));
        table.addCell(new Paragraph("U", headerFont));

        table.addCell(new Paragraph("Resposta", headerFont));

        // Exercice params
        String[] exParams = getExerciceParams();
        // Ten cells follow each row label, completing the 11-column row.
        for(String s : exParams)
            table.addCell(s);

        table.addCell(new Paragraph("Valor Correcto", headerFont));

        // Correct params
        String[] ansParams = getCorrectParams();
        for(String s : ansParams)
            table.addCell(s);

        table.addCell(new Paragraph("Erro Relativo", headerFont));

        // Error params
        String[] errParams = getErrorParams();
        for(String s : errParams){
            // Only strings starting with a digit are treated as errors. The empty unit slots fall
            // through to plain cells, so parseInt never sees them.
            if (s.startsWith("0") || s.startsWith("1") || s.startsWith("2") || s.startsWith("3") ||
               s.startsWith("4") || s.startsWith("5") || s.startsWith("6") || s.startsWith("7") ||
               s.startsWith("8") || s.startsWith("9")){
                int aInt = Integer.parseInt(s);
                // Colour bands: below 5% is green, above 20% is red, and 5 to 20% inclusive is
                // black.
                if (aInt < 5)
                    table.addCell(new Paragraph(s.concat("%"), fontGreen));
                else if (aInt > 20)
                    table.addCell(new Paragraph(s.concat("%"), fontRed));
                else
                    table.addCell(new Paragraph(s.concat("%"), fontBlack));
            }
            else table.addCell(s);
        }
        return table;
    }
}
