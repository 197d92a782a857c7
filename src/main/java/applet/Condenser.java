/*
 * Runs an interactive capacitor charge and discharge exercise: a simulated oscilloscope trace
 * built from randomly drawn circuit values, controls to rescale and shift it, answer fields for
 * period, amplitude, time constant, R and C, and a PDF report. makeChart draws the random values,
 * stores them as text in hidden fields and reveals one of R or C as given. propertyChange later
 * re-reads those hidden fields and the current Div display texts to rebuild the Chart and place it
 * in the left panel. Each of the eight scale and offset buttons edits its display field first and
 * then calls propertyChange, so those display texts are the state shared between the controls and
 * the plot. The report path checks answers in generatePersonalDataPanel, which opens a
 * PersonalDataPanel; generateReport then reads that panel and starts a PDFMaker, and
 * waitForPDFMaker joins it. setLockedAnswers freezes input and turns propertyChange into a no-op
 * until renewValues unlocks and draws a fresh exercise.
 */
package applet;

import com.swtdesigner.SwingResourceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import no.geosoft.cc.graphics.GWindow;

import oscilloscope.GenerateNumbers;
import oscilloscope.Oscilloscope;
import oscilloscope.TimeDiv;
import oscilloscope.VoltageDiv;

import util.glib.Chart;
import util.pdf.PDFMaker;
import util.string.StringUtil;
import util.swing.MsgBox;
import util.window.WindowUtilities;

/**
 * Runs as an applet or, through main, as the content pane of a JFrame; every container here uses a
 * null layout, so each setBounds below gives pixel coordinates within its parent panel.
 */
public class Condenser extends JApplet{
	//JPanel Personal data
	private PersonalDataPanel panelPersonalData= null;
	
	/**
	 * Student and date values copied from the personal data panel at the start of generateReport
	 * and handed to the PDFMaker; a null timeToDo aborts the report with an invalid date message.
	 */
	private String timeToDo;
	private String time;
	private String name;
	private String course;
	private String number;
	private String turn;
	
	
	/**
	 * Free text observations; whatever it holds, placeholder included, is copied into the report,
	 * and renewValues resets it.
	 */
	private JTextArea textPanel;
	
	//Fields...
	private JTextField tauFormulaTextField;
	/**
	 * Unit choices for the answers; index 0 is an empty entry, which hasEmptyAnswers treats as
	 * unanswered, and renewValues sets index -1, meaning no selection, which it also rejects.
	 */
	private JComboBox amplitSIComboBox;
	private JComboBox periodSIComboBox;
	private JTextField periodFormulaTextField;
	private JTextField amplitFormulaTextField;
	private JTextField rAnswerTextField;
	private JTextField cAnswerTextField;
	private JComboBox cSIComboBox;
	private JComboBox rSIComboBox;
	private JComboBox tauSIComboBox;
	/**
	 * R, C, v0 and w hold the generated circuit values as text; they are hidden unless debug is
	 * set, yet propertyChange and generateReport parse them as the source of the true values.
	 */
	private JTextField rTextField;
	private JTextField cTextField;
	private JTextField v0TextField;
	private JTextField wTextField;
	/**
	 * Offsets in divisions, shown as a number followed by " Div"; every reader strips the last
	 * four characters before parsing.
	 */
	private JTextField yDivTextField;
	private JTextField xDivTextField;
	/**
	 * Current scales as display text from VoltageDiv and TimeDiv; the buttons and propertyChange
	 * parse the numeric scale back out of this text.
	 */
	private JTextField voltDivTextField;
	private JTextField timeDivTextField;
	private JTextField turnTextField;
	private JTextField courseTextField;
	private JTextField numberTextField;
	private JTextField nameTextField;
	private JTextField showFormulaDeChargeJTextField;
	private JTextField showFormulaChargeJTextField;
	
	//Buttons
	private JButton eraseButton;
	/**
	 * Scale and offset buttons; setLockedAnswers enables or disables all eight together.
	 */
	private JButton buttonLessTimeDiv;
	private JButton buttonPlusTimeDiv;
	private JButton buttonLessVoltDiv;
	private JButton buttonPlusVoltDiv;
	private JButton buttonLessXDiv;
	private JButton buttonPlusXDiv;
	private JButton buttonLessYOffSetDiv;
	private JButton buttonPlusYOffSetDiv;
	
	
	
	private static final long serialVersionUID = 1L;
	//Painels
	private JPanel leftPanel;
	private JPanel rightPanel;
	
	//Chart
	private Chart chart;
	/**
	 * Built once per exercise in makeChart; propertyChange and generateReport reuse it, so only
	 * makeChart changes the underlying circuit.
	 */
	private Oscilloscope oscilloscope;
	//Debug?
	private boolean debug;
	
	//Resistence or capacity ask value?
	private boolean rc;
	
	//Ohm Symbol
	private String ohm="Ώ";
	
	/**
	 * Micro sign used both in the capacitance unit list and when matching the prefix returned for
	 * C in makeChart.
	 */
	private String micro="\u00B5";
	
	//Locked Answers
	private boolean lockedAnswers;
	/**
	 * This is the default constructor
	 */
	public Condenser() {
		super();
		debug=false;
		lockedAnswers= false;
		WindowUtilities.setNativeLookAndFeel();
		setSize(1880, 1726);
		// With a null layout, every child below is placed by setBounds alone.
		getContentPane().setLayout(null);
		
						//MenuBar
		{
			{
				JMenuBar menuBar = new JMenuBar();
				setJMenuBar(menuBar);
				
				
				JLabel logo = new JLabel("");
				// Logo and button icons are loaded from class path resources through
				// SwingResourceManager.
				logo.setIcon(SwingResourceManager.getIcon(Condenser.class, "/logo/fct.gif"));
				menuBar.add(logo);
				
				{//RSIComboBox
					// Unit combos are created here but added to the right panel further down; item
					// order matters because makeChart selects R units by index, 1 for ohm and 2
					// for kilo-ohm.
					int boxStartX= 146;
					int boxWidth= 70;
					String[] RUnits= {"", ohm+"", "k" + ohm };
					rSIComboBox= new JComboBox<String>(RUnits);
					rSIComboBox.setBounds(boxStartX, 315, boxWidth, 20);
				}
				{//CSIComboBox
					int boxStartX= 146;
					int boxWidth= 70;
					// makeChart relies on this order: 0 empty, 1 F, 2 mF, 3 micro-F, 4 nF, 5 pF.
					String[] CUnits= {"", "F", "mF", micro+"F", "nF","pF"};
					cSIComboBox= new JComboBox<String>(CUnits);
					cSIComboBox.setBounds(boxStartX, 341, boxWidth, 20);
				}
				{
					int boxStartX= 146;
					int boxWidth= 70;
					String[] options= {"", "s", "ms", "µs"};
					tauSIComboBox = new JComboBox<String>(options);
					tauSIComboBox.setBounds(boxStartX, 290, boxWidth, 20);
				}
				{
					int boxStartX= 146;
					int boxWidth= 70;
					String[] options= {"", "s", "ms", "µs"};
					periodSIComboBox = new JComboBox<String>(options);
					periodSIComboBox.setBounds(boxStartX, 243, boxWidth, 20);
				}
				{
					int boxStartX= 146;
					int boxWidth= 70;
					String[] options= {"", "V", "mV"};
					amplitSIComboBox = new JComboBox<String>(options);
					amplitSIComboBox.setBounds(boxStartX, 266, boxWidth, 20);
				}
				{//New Button
					JButton newButton = new JButton();
					newButton.setToolTipText("Reiniciar Applet");
					newButton.addActionListener(new ActionListener() {
						public void actionPerformed(final ActionEvent e) {
							
							// msg.id is read right after the MsgBox constructor returns; the box
							// and its throwaway owner frame are both disposed, and the exercise is
							// regenerated only when msg.id is set.
							MsgBox msg= new MsgBox(new Frame(""), "Aviso", "Todos os dados serão perdidos, deseja continuar?", true);
							requestFocus();
							msg.dispose();
							msg.getOwner().dispose();
							if(msg.id) {
								renewValues();
							}
							
						}
					});
					newButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/New24.gif"));
					menuBar.add(newButton);
					newButton.setText("Novo");
				}
				{//Open Button
					JButton openButton = new JButton();
					openButton.setToolTipText("Opção bloqueada");
					openButton.addActionListener(new ActionListener() {
						public void actionPerformed(final ActionEvent e) {
							
							MsgBox msg= new MsgBox(new Frame(""), "Aviso", "Opção bloqueada!", false);
							requestFocus();
							msg.dispose();
							msg.getOwner().dispose();
							
						}
					});
					openButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/Open24.gif"));
					openButton.setText("Abrir");
					
				}
				{//Save Button
					JButton saveButton = new JButton();
					saveButton.setToolTipText("Opção bloqueada");
					saveButton.addActionListener(new ActionListener() {
						public void actionPerformed(final ActionEvent e) {
							
							MsgBox msg= new MsgBox(new Frame(""), "Aviso", "Opção bloqueada!", false);
							requestFocus();
							msg.dispose();
							msg.getOwner().dispose();
							
						}
					});
					saveButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/Save24.gif"));
					saveButton.setText("Gravar");
				}
				
				{//Erase Button
					eraseButton = new JButton();
					eraseButton.setToolTipText("Retira as marcações efectuadas");
					eraseButton.addActionListener(new ActionListener() {
						public void actionPerformed(final ActionEvent e) {
							
							// Rebuilds the chart from the current settings, which replaces the
							// Chart object in the left panel.
							propertyChange();
							
						}
					});
					eraseButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/Delete24.gif"));
					eraseButton.setText("Apagar Marcações");
					menuBar.add(eraseButton);
				}
				{//About Button
					JButton aboutButton = new JButton();
					menuBar.add(aboutButton);
					aboutButton.addActionListener(new ActionListener() {
						public void actionPerformed(final ActionEvent e) {
							
							JOptionPane.showMessageDialog(null, "Pre-Lab de Electromagnetismo 2014\n" +
									"Carga e Descarga de Condensadores\n" +
									"\n" +
									"<html><b>v1.0: 2005</b></html>\n" +
									"  Andre Lopes Martins (UNIV-EX)\n" +
									"  Rui Carvalho (UNIV-EX)\n" +
									"\n" +
									"<html><b>v1.1: 2007</b></html>\n" +
									"  Sofia Teixeira (UNIV-EX)\n" +
									"\n" +
									"Orientação:\n" +
									"  H. Moreau (Dep. Física UNIV-EX)\n" +
									"  L. Antunes (Dep. Informática UNIV-EX)\n" +
									"\n" +
									"<html><b>v2.0: 2009</b></html>\n" +
									"  Nuno Ferraz (UNIV-EX)\n" +
									"\n" +
									"  Orientação:\n" +
									"  H. Moreau (Dep. Física UNIV-EX)\n" +
									"\n" +
									"<html><b>v2.1: 2014</b></html>\n" +
									"  Diogo Neves (Example Lda / UNIV-EX)\n" +
									"  Nuno Ferraz (Example Lda)\n" +
									"  Henri Moreau (UNIV-EX)\n" +
									"\n","Info",JOptionPane.INFORMATION_MESSAGE, SwingResourceManager.getIcon(Condenser.class, "/logo/About.png"));
							
							
							
						}
					});
					aboutButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/About24.gif"));
					aboutButton.setText("Sobre");
				}
				{
					JButton generateReportButton = new JButton();
					menuBar.add(generateReportButton);
					generateReportButton.setToolTipText("Relatório Final em PDF");
					generateReportButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The student data dialog opens only after every answer field passes
							// hasEmptyAnswers.
							generatePersonalDataPanel();
						}
					});
					generateReportButton.setIcon(SwingResourceManager.getIcon(Condenser.class, "/icons/toolbarButtonGraphics/general/Edit24.gif"));
					generateReportButton.setText("Gerar Relatório");
				}
			}
			
			//Left Painel
			{
				leftPanel= new JPanel();
				leftPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
				leftPanel.setLayout(null);
				leftPanel.setBounds(5, 5, 570, 476);
				getContentPane().add(leftPanel);
			}
			
			
			//Right Painel
			rightPanel = new JPanel();
			rightPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			rightPanel.setLayout(null);
			rightPanel.setBounds(578, 5, 218, 476);
			getContentPane().add(rightPanel);
			
			
			{//Time/DIV
				JLabel timeLabel_1 = new JLabel();
				timeLabel_1.setText("Time/Div");
				timeLabel_1.setBounds(18, 6, 180, 20);
				timeLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
				rightPanel.add(timeLabel_1);
			}
			{//Volt/DIV
				JLabel voltDivLabel = new JLabel();
				voltDivLabel.setText("Volt/Div");
				voltDivLabel.setBounds(18, 52, 180, 20);
				voltDivLabel.setHorizontalAlignment(SwingConstants.CENTER);
				rightPanel.add(voltDivLabel);
			}
			{//X Offset DIV
				JLabel xDivLabel = new JLabel();
				xDivLabel.setText("Deslocamento Horizontal");
				xDivLabel.setBounds(18, 101, 180, 15);
				xDivLabel.setHorizontalAlignment(SwingConstants.CENTER);
				rightPanel.add(xDivLabel);
			}
			{//Y Offset DIV
				JLabel yDivLabel = new JLabel();
				yDivLabel.setText("Deslocamento Vertical");
				yDivLabel.setBounds(18, 146, 180, 15);
				yDivLabel.setHorizontalAlignment(SwingConstants.CENTER);
				rightPanel.add(yDivLabel);
			}
			{//Button less TimeDIV 
				buttonLessTimeDiv = new JButton();
				buttonLessTimeDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						
						// Old and new scales are both read back from the display text, so the
						// offset rescale below uses exactly the values the field shows.
						String time=timeDivTextField.getText();
						TimeDiv timeDiv= new TimeDiv();
						double olddivTime = new Double(StringUtil.getValueTimeDiv(timeDivTextField.getText()));
						timeDivTextField.setText(timeDiv.getPreviousSI(time));
						double newdivTime = new Double(StringUtil.getValueTimeDiv(timeDivTextField.getText()));
						
						//Ajuste ao deslocamento horizontal
						
						if(!"".equals(xDivTextField.getText())) {
							
							// Keeps the trace at the same time point after rescaling: the offset
							// in divisions is multiplied by old over new time per division, so 2
							// Div at 1 ms/div becomes 1 Div at 2 ms/div; results under 0.2 Div in
							// size snap to 0, the step of the offset buttons.
							String x = xDivTextField.getText();
							int size= x.length();
							// Drops the trailing " Div", so "0 Div" becomes "0"; text of four
							// characters or fewer is parsed as it stands.
							if(size>4) {
								x= x.substring(0, size - 4);
							}
							double xdiv= new Double(x);
							double newx= xdiv*olddivTime/newdivTime;
							if(Math.abs(newx) < 0.2)
								newx=0.;
							
							// Cast to float so rounding noise from the division is trimmed from
							// the displayed text, e.g. a double 0.30000000000000004 prints as 0.3.
							xDivTextField.setText(Float.toString((float) newx) +" Div");
						}
						
						
						// Runs last so the chart is rebuilt with both the new scale and the
						// rescaled offset.
						propertyChange();
					}
				});
				buttonLessTimeDiv.setText("-");
				buttonLessTimeDiv.setBounds(5, 27, 42, 25);
				rightPanel.add(buttonLessTimeDiv);
			}
			{//Display TimeDIV
				timeDivTextField = new JTextField();
				timeDivTextField.setEditable(false);
				timeDivTextField.setHorizontalAlignment(SwingConstants.CENTER);
				timeDivTextField.setBounds(49, 30, 120, 20);
				rightPanel.add(timeDivTextField);
			}
			{//Button Plus TimeDIV
				buttonPlusTimeDiv = new JButton();
				buttonPlusTimeDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						String time=timeDivTextField.getText();
						TimeDiv timeDiv= new TimeDiv();
						double olddivTime = new Double(StringUtil.getValueTimeDiv(timeDivTextField.getText()));
						// Same steps as the minus button, but moving to the next scale with
						// getNextSI.
						timeDivTextField.setText(timeDiv.getNextSI(time));
						double newdivTime = new Double(StringUtil.getValueTimeDiv(timeDivTextField.getText()));
						
						//Ajuste ao deslocamento horizontal
						
						
						if(!"".equals(xDivTextField.getText())) {
							
							String x = xDivTextField.getText();
							int size= x.length();
							if(size>4) {
								x= x.substring(0, size - 4);
							}
							double xdiv= new Double(x);
							double newx= xdiv*olddivTime/newdivTime;
							if(Math.abs(newx) < 0.2)
								newx=0.;
							
							xDivTextField.setText(Float.toString((float) newx) +" Div");
							
						}
						
						
						
						propertyChange();
					}
				});
				buttonPlusTimeDiv.setText("+");
				buttonPlusTimeDiv.setBounds(172, 27, 42, 25);
				rightPanel.add(buttonPlusTimeDiv);
			}
			{//Button less VoltDiv
				buttonLessVoltDiv = new JButton();
				buttonLessVoltDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						String volt=voltDivTextField.getText();
						VoltageDiv voltDiv=new VoltageDiv();
						// The volt display text goes through voltDiv.getValueOf before
						// StringUtil.getValueVoltDiv parses it, unlike the time display, which is
						// parsed directly.
						double olddivVolt =  new Double(StringUtil.getValueVoltDiv(voltDiv.getValueOf(volt)));
						voltDivTextField.setText(voltDiv.getPrevious(volt));
						
						volt=voltDivTextField.getText();
						double newdivVolt =  new Double(StringUtil.getValueVoltDiv(voltDiv.getValueOf(volt)));
						
						
						if(!"".equals(yDivTextField.getText())) {
							
							String y = yDivTextField.getText();
							int size= y.length();
							if(size>4) {
								y= y.substring(0, size - 4);
							}
							double yDiv= new Double(y);
							// Same rescale as the horizontal offset, in volts: 1 Div at 0.5 per
							// division becomes 0.5 Div at 1 per division, and anything under 0.2
							// Div in size snaps to 0.
							double newy= yDiv*olddivVolt/newdivVolt;
							
							if(Math.abs(newy) < 0.2)
								newy=0.;
							
							yDivTextField.setText(Float.toString((float) newy) +" Div");
						}
						propertyChange();
					}
				});
				buttonLessVoltDiv.setText("-");
				buttonLessVoltDiv.setBounds(5, 77, 42, 25);
				rightPanel.add(buttonLessVoltDiv);
			}
			{//Display VoltDIV
				voltDivTextField = new JTextField();
				voltDivTextField.setEditable(false);
				voltDivTextField.setHorizontalAlignment(SwingConstants.CENTER);
				voltDivTextField.setBounds(49, 80, 120, 20);
				rightPanel.add(voltDivTextField);
			}
			{//Button Plus VoltDiv
				buttonPlusVoltDiv = new JButton();
				buttonPlusVoltDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						String volt=voltDivTextField.getText();
						
						VoltageDiv voltDiv=new VoltageDiv();
						double olddivVolt =  new Double(StringUtil.getValueVoltDiv( voltDiv.getValueOf(volt)));
						// Same steps as the minus button, moving to the next scale with getNext.
						voltDivTextField.setText( voltDiv.getNext(volt));
						
						volt=voltDivTextField.getText();
						double newdivVolt =  new Double(StringUtil.getValueVoltDiv(voltDiv.getValueOf(volt)));
						
						if(!"".equals(yDivTextField.getText())) {
							String y = yDivTextField.getText();
							int size= y.length();
							if(size>4) {
								y= y.substring(0, size - 4);
							}
							double yDiv= new Double(y);
							double newy= yDiv*olddivVolt/newdivVolt;
							if(Math.abs(newy) < 0.2)
								newy=0.;
							yDivTextField.setText(Float.toString((float) newy) +" Div");
						}
						propertyChange();
					}
				});
				buttonPlusVoltDiv.setText("+");
				buttonPlusVoltDiv.setBounds(172, 77, 42, 25);
				rightPanel.add(buttonPlusVoltDiv);
			}
			{//Button Less xDiv
				buttonLessXDiv = new JButton();
				buttonLessXDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						
						String x = xDivTextField.getText();
						int size= x.length();
						if(size>4) {
							x= x.substring(0, size - 4);
						}
						// Steps the horizontal offset by 0.2 Div: "0 Div" becomes "-0.2 Div", and
						// a later plus gives "0.0 Div"; the text must be a number after stripping,
						// or the Double parse throws NumberFormatException.
						float value = (float) (new Double(x).doubleValue()-0.2);
						
						xDivTextField.setText(Float.toString(value) +" Div");
						propertyChange();
						
					}
				});
				buttonLessXDiv.setText("-");
				buttonLessXDiv.setBounds(5, 117, 42, 25);
				rightPanel.add(buttonLessXDiv);
			}
			{//Display xDIV
				xDivTextField = new JTextField();
				xDivTextField.setEditable(false);
				xDivTextField.setHorizontalAlignment(SwingConstants.CENTER);
				xDivTextField.setBounds(49, 120, 120, 20);
				rightPanel.add(xDivTextField);
			}
			{//Button Plus xDIV
				buttonPlusXDiv = new JButton();
				buttonPlusXDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						
						
						String x = xDivTextField.getText();
						int size= x.length();
						if(size>4) {
							x= x.substring(0, size - 4);
						}
						// Mirror of the minus button, adding 0.2 Div.
						float value = (float) (new Double(x).doubleValue()+0.2);
						
						xDivTextField.setText(Float.toString(value) +" Div");
						propertyChange();
						
					}
				});
				buttonPlusXDiv.setText("+");
				buttonPlusXDiv.setBounds(172, 117, 42, 25);
				rightPanel.add(buttonPlusXDiv);
			}
			{//Button Less yDiv
				buttonLessYOffSetDiv = new JButton();
				buttonLessYOffSetDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						
						String y = yDivTextField.getText();
						int size= y.length();
						if(size>4) {
							y= y.substring(0, size - 4);
						}
						// Steps the vertical offset down by 0.2 Div with the same strip, parse and
						// float formatting as the horizontal buttons.
						float value = (float) (new Double(y).doubleValue()-0.2);
						
						yDivTextField.setText(Float.toString(value) +" Div");
						propertyChange();
					}
				});
				buttonLessYOffSetDiv.setText("-");
				buttonLessYOffSetDiv.setBounds(5, 165, 42, 25);
				rightPanel.add(buttonLessYOffSetDiv);
			}
			{//Display YDIV
				yDivTextField = new JTextField();
				yDivTextField.setEditable(false);
				yDivTextField.setHorizontalAlignment(SwingConstants.CENTER);
				yDivTextField.setBounds(49, 168, 120, 20);
				rightPanel.add(yDivTextField);
			}
			{//Button Plus yDIV
				buttonPlusYOffSetDiv = new JButton();
				buttonPlusYOffSetDiv.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						
						String y = yDivTextField.getText();
						int size= y.length();
						if(size>4) {
							y= y.substring(0, size - 4);
						}
						
						
						// Mirror of the vertical minus button, adding 0.2 Div.
						float value = (float) (new Double(y).doubleValue()+0.2);
						
						yDivTextField.setText(Float.toString(value) +" Div");
						propertyChange();
						
					}
				});
				buttonPlusYOffSetDiv.setText("+");
				buttonPlusYOffSetDiv.setBounds(172, 165, 42, 25);
				rightPanel.add(buttonPlusYOffSetDiv);
			}
			{//Charge formula show field!
				showFormulaChargeJTextField= new JTextField();
				showFormulaChargeJTextField.setHorizontalAlignment(SwingConstants.CENTER);
				showFormulaChargeJTextField.setEditable(false);
				showFormulaChargeJTextField.setBounds(10,370, 204, 20);
				showFormulaChargeJTextField.setFont(new Font("Arial", Font.PLAIN, 12));
				// Read-only reference formulas for the student.
				showFormulaChargeJTextField.setText("Carga: V(t) = Vo ( 1 - exp(-(t/RC)))");
				rightPanel.add(showFormulaChargeJTextField);
			}
			{//Discharge formula show field!
				showFormulaDeChargeJTextField= new JTextField();
				showFormulaDeChargeJTextField.setHorizontalAlignment(SwingConstants.CENTER);
				showFormulaDeChargeJTextField.setEditable(false);
				showFormulaDeChargeJTextField.setBounds(10,395, 204,20);
				showFormulaDeChargeJTextField.setFont(new Font("Arial", Font.PLAIN, 12));
				showFormulaDeChargeJTextField.setText("Descarga: V(t) = Vo exp(-(t/RC))");
				rightPanel.add(showFormulaDeChargeJTextField);
			}
			//Debug Label
			JLabel rLabel = new JLabel();
			rLabel.setText("R=");
			rLabel.setBounds(27, 448, 15, 15);
			rightPanel.add(rLabel);
			{//resistence
				// Pressing Enter in a debug field replots with the edited value; these fields are
				// only visible when debug is true.
				rTextField = new JTextField();
				rTextField.setHorizontalAlignment(SwingConstants.CENTER);
				rTextField.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
					propertyChange();	
				}
				});
				rTextField.setBounds(48, 448, 30, 20);
				rightPanel.add(rTextField);
			}
			
			JLabel cLabel = new JLabel();
			cLabel.setText("C=");
			cLabel.setBounds(116, 448, 20, 20);
			rightPanel.add(cLabel);
			{//Capacity
				cTextField = new JTextField();
				cTextField.setHorizontalAlignment(SwingConstants.CENTER);
				cTextField.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
					propertyChange();	
					
					
				}
				});
				cTextField.setBounds(145, 448, 30, 20);
				rightPanel.add(cTextField);
			}
			JLabel v0Label = new JLabel();
			v0Label.setText("v0=");
			v0Label.setBounds(26, 426, 20, 15);
			rightPanel.add(v0Label);
			{//Volt
				v0TextField = new JTextField();
				v0TextField.setHorizontalAlignment(SwingConstants.CENTER);
				// Initial text is overwritten by makeChart before the window shows.
				v0TextField.setText("3");
				v0TextField.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
					propertyChange();	
					
				}
				});
				v0TextField.setBounds(48, 426, 30, 20);
				rightPanel.add(v0TextField);
			}
			JLabel wLabel = new JLabel();
			wLabel.setText("w=");
			wLabel.setBounds(116, 426, 22, 15);
			rightPanel.add(wLabel);
			{//w
				wTextField = new JTextField();
				wTextField.setHorizontalAlignment(SwingConstants.CENTER);
				wTextField.setText("2");
				wTextField.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
					propertyChange();	
					
				}
				});
				wTextField.setBounds(145, 426, 30, 20);
				rightPanel.add(wTextField);
			}
			
			{//Resposta label
				JLabel campoDeRespostaLabel = new JLabel();
				campoDeRespostaLabel.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 18));
				campoDeRespostaLabel.setText("Campo de Resposta");
				campoDeRespostaLabel.setBounds(2, 192, 216, 30);
				campoDeRespostaLabel.setHorizontalAlignment(SwingConstants.CENTER);
				rightPanel.add(campoDeRespostaLabel);
			}
			// The unit combos built with the menu bar are attached here, at the positions set when
			// they were created.
			rightPanel.add(rSIComboBox);
			rightPanel.add(cSIComboBox);
			//rightPanel
			int labelStartX= 2;
			int labelWidth= 50;
			int textStartX= 54;
			int textWidth= 90;
			{
				JLabel siLabel = new JLabel();
				siLabel.setText("SI");
				siLabel.setBounds(171, 216, 15, 30);
				rightPanel.add(siLabel);
			}
			{
				JLabel rAnswerLabel = new JLabel();
				rAnswerLabel.setText("R:");
				rAnswerLabel.setFont(new Font("Arial", Font.PLAIN, 12));
				rAnswerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				rAnswerLabel.setBounds(labelStartX, 315, labelWidth, 15);
				rightPanel.add(rAnswerLabel);
			}
			{
				JLabel cAnswerLabel = new JLabel();
				cAnswerLabel.setText("C:");
				cAnswerLabel.setFont(new Font("Arial", Font.PLAIN, 12));
				cAnswerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				cAnswerLabel.setBounds(labelStartX, 341, labelWidth, 20);
				rightPanel.add(cAnswerLabel);
			}
			{
				JLabel tauLabel = new JLabel();
				tauLabel.setText("Tau:");
				tauLabel.setFont(new Font("Arial", Font.PLAIN, 12));
				tauLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				tauLabel.setBounds(labelStartX, 290, labelWidth, 20);
				rightPanel.add(tauLabel);
			}
			{
				cAnswerTextField = new JTextField();
				cAnswerTextField.setHorizontalAlignment(SwingConstants.CENTER);
				cAnswerTextField.setBounds(textStartX, 341, textWidth, 20);
				// Checks the number format each time the field loses focus.
				cAnswerTextField.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent e) {

					}


					public void focusLost(FocusEvent e) {
					validation(cAnswerTextField);
					}
				});
				rightPanel.add(cAnswerTextField);
			}
			{
				rAnswerTextField = new JTextField();
				rAnswerTextField.setHorizontalAlignment(SwingConstants.CENTER);
				rAnswerTextField.setBounds(textStartX, 315, textWidth, 20);
				rAnswerTextField.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent e) {

					}


					public void focusLost(FocusEvent e) {
					// Same format check on leaving the R answer.
					validation(rAnswerTextField);
					}
				});
				rightPanel.add(rAnswerTextField);
			}
			{
				tauFormulaTextField = new JTextField();
				tauFormulaTextField.setHorizontalAlignment(SwingConstants.CENTER);
				tauFormulaTextField.setBounds(textStartX, 290, textWidth, 20);
				tauFormulaTextField.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent e) {

					}


					public void focusLost(FocusEvent e) {
					// Same format check on leaving the tau answer.
					validation(tauFormulaTextField);
					}
				});
				rightPanel.add(tauFormulaTextField);
			}
			rightPanel.add(tauSIComboBox);
			
			
			// makeChart writes into the R, C, v0, w, Div display and R/C answer controls, so it
			// must run after all of them exist, as here.
			chart=makeChart(); //Chart Generate.
			leftPanel.add(chart);
			
			// With debug off, the generated circuit values stay in hidden fields that still feed
			// propertyChange and the report.
			if(!debug) {
				v0Label.setVisible(false);
				rLabel.setVisible(false);
				cLabel.setVisible(false);
				wLabel.setVisible(false);
				v0TextField.setVisible(false);
				rTextField.setVisible(false);
				cTextField.setVisible(false);
				wTextField.setVisible(false);
			}
			
			//fields
			{
				amplitFormulaTextField = new JTextField();
				amplitFormulaTextField.setHorizontalAlignment(SwingConstants.CENTER);
				amplitFormulaTextField.setBounds(textStartX, 266, textWidth, 20);
				amplitFormulaTextField.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent e) {

					}


					public void focusLost(FocusEvent e) {
					// Same format check on leaving the amplitude answer.
					validation(amplitFormulaTextField);
					}
				});
				rightPanel.add(amplitFormulaTextField);
				
			}
			{
				periodFormulaTextField = new JTextField();
				rightPanel.add(periodFormulaTextField);
				periodFormulaTextField.setHorizontalAlignment(SwingConstants.CENTER);
				periodFormulaTextField.setBounds(textStartX, 243, textWidth, 20);
				periodFormulaTextField.addFocusListener(new FocusListener() {

					public void focusGained(FocusEvent e) {

					}


					public void focusLost(FocusEvent e) {
					// Same format check on leaving the period answer.
					validation(periodFormulaTextField);
					}
				});
			}
			
			
			
			{
				JLabel periodLabel = new JLabel();
				periodLabel.setText("Período:");
				periodLabel.setFont(new Font("Arial", Font.PLAIN, 12));
				periodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				periodLabel.setBounds(labelStartX, 243, labelWidth, 20);
				rightPanel.add(periodLabel);
			}
			
			{
				JLabel amplitLabel = new JLabel();
				amplitLabel.setText("Vo:");
				amplitLabel.setFont(new Font("Arial", Font.PLAIN, 12));
				amplitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				amplitLabel.setBounds(labelStartX, 266, labelWidth, 20);
				rightPanel.add(amplitLabel);
			}
			
			rightPanel.add(periodSIComboBox);
			rightPanel.add(amplitSIComboBox);	
			
			
			
			{
				JPanel bottomPanel = new JPanel();
				bottomPanel.setLayout(null);
				bottomPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
				bottomPanel.setBounds(5, 485, 791, 96);
				getContentPane().add(bottomPanel);
				
				//Text Area
				{
					
					textPanel = new JTextArea();
					textPanel.setToolTipText("Máximo 5 Linhas!");
					
					textPanel.setBounds(1, 2,  787, 94);
					
					textPanel.setEditable(true);
					textPanel.setDocument(new FixedSizePlainDocument(494));
					textPanel.setDragEnabled(true);
					textPanel.setLineWrap(true);
					textPanel.setWrapStyleWord(false);
					textPanel.setLineWrap(true);
					textPanel.setWrapStyleWord(true);
					
					// Placeholder text; if left unchanged it is what the report receives, and
					// renewValues later swaps in a shorter placeholder.
					textPanel.setText("Insira aqui as suas observações. Máximo 5 linhas!");
					JScrollPane pane = new JScrollPane(textPanel);
				    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				    pane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
					
					bottomPanel.add(textPanel);
				}
			}
		}
		
	}
	
	
	/**
	 * Normalises a typed number and checks it: commas become dots and any lower-case e becomes E,
	 * so "3,5e-6" is stored as "3.5E-6" and accepted. The pattern needs at least one digit after a
	 * dot, so "12." is rejected. Empty text passes, leaving empty checks to hasEmptyAnswers; on
	 * failure the message lists examples and focus goes back to the field.
	 */
	private void validation(JTextField field) {
		
		field.setText(field.getText().replace(',', '.'));
		field.setText(field.getText().replace('e', 'E'));
		if(!field.getText().equals("") && !Pattern.matches("[+-]?[0-9]*\\.?[0-9]+(E[+-]?[0-9]+)?", field.getText())) {		
			JOptionPane.showMessageDialog(this, "Valor introduzido inválido! \n Exemplos:\n 11\n 23.56\n 34.56E-6\n -1.2E7", "Atenção!", JOptionPane.INFORMATION_MESSAGE);
			field.requestFocusInWindow();
		}
		
	}
	
	
	/**
	 * Starts a fresh exercise: draws random scale positions, v0, tau and R, derives period, w and
	 * C, writes them into the display and hidden fields, builds a new Oscilloscope and Chart with
	 * zero offsets, then reveals either R or C in its answer field. Returns the new chart, which
	 * the caller must place in the left panel.
	 */
	public Chart makeChart() {
		

		//Chart//
		{
			GenerateNumbers generateNumber;
			//TimeDiv e VoltDiv
						generateNumber= new GenerateNumbers();
						// Random positions later turned into display text by timeDiv.getAt and
						// voltDiv.getStringAt.
						int timePos= generateNumber.getNextTime(10);
						int voltDivPos= generateNumber.getNextInt(5);
					
						//v0 & tau---------------
						generateNumber=new GenerateNumbers(50,5);
						// v0 and tau are scaled integer draws: a draw of 30 gives v0 = 3.0 and tau
						// = 30 × 0.1 × 0.001 = 0.003.
						double v0 = generateNumber.getNextInt(50,5)*.1;
						double tau = generateNumber.getNextInt(50,5)*.1*.001;
						// Period is 10·tau/0.63: for tau = 0.001 it is about 0.01587, giving w =
						// 2π/period ≈ 395.8.
						double peri=2*tau/.63*5;
						double w=2*Math.PI/peri;
						//Resistence & capacity
						generateNumber = new GenerateNumbers(50,1);
						// R is a draw times 10 and C is chosen so R·C equals tau, e.g. R = 200
						// with tau = 0.003 gives C = 1.5E-5.
						double R =generateNumber.getNextInt(50,1)*10;
						double C = tau/R;

						TimeDiv timeDiv= new TimeDiv();
						VoltageDiv voltDiv=new VoltageDiv();

						rTextField.setText( Double.toString(R));
						cTextField.setText( Double.toString(C));
						v0TextField.setText(Double.toString(v0));
						wTextField.setText(Double.toString(w));
						
						// Offsets start at zero, so xDiv and yDiv below are both 0 on a new
						// exercise.
						xDivTextField.setText("0 Div");
						yDivTextField.setText("0 Div");
						timeDivTextField.setText(timeDiv.getAt(timePos));
						voltDivTextField.setText( voltDiv.getStringAt(voltDivPos));

						// Here the volt scale value comes from voltDiv.getAt on the position,
						// while propertyChange and the buttons go through getValueOf on the
						// display text.
						double divTime = new Double(StringUtil.getValueTimeDiv(timeDiv.getAt(timePos)));
						double divVolt = new Double(StringUtil.getValueVoltDiv( voltDiv.getAt(voltDivPos)));
						String x = xDivTextField.getText();
						
						
						int size= x.length();
						if(size>4) {
							x= x.substring(0, size - 4);
						}
						
						String y=yDivTextField.getText();
						

						size= y.length();
						if(size>4) {
							y= y.substring(0, size - 4);
						}
						
						// Integer parsing works here because the offsets were just set to "0 Div";
						// propertyChange parses with Double because the buttons produce fractions.
						double xDiv = new Integer(x).intValue();
						double yDiv = new Integer(y).intValue();
						xDiv *= divTime;
						yDiv *= divVolt;
						
						oscilloscope = new Oscilloscope(R, C, v0, w, divTime);
						
						// Sized to the left panel's current size, which its setBounds already
						// fixed at 570 by 476 before the constructor gets here.
						chart= new Chart(this, (int) leftPanel.getSize().getWidth(),(int) leftPanel.getSize().getHeight());
						chart.makeChart(chart, oscilloscope.calculateValues(), divTime, divVolt, xDiv, yDiv);
						
						GenerateNumbers gNumber = new GenerateNumbers(10);
						

						// Picks which of R or C is given: below 5 shows R and leaves C to answer,
						// otherwise the reverse; rc records the choice so propertyChange refills
						// the same field.
						if (gNumber.getNextInt() < 5) {
							// Number supplies display text and a prefix through GetUnit; prefix ""
							// selects ohm and "k" selects kilo-ohm, and any other prefix leaves
							// the combo unchanged.
							Number rText = new Number(new Double(rTextField.getText()));
							rAnswerTextField.setText(rText.GetTextValue());
							rAnswerTextField.setEnabled(false);

							if (rText.GetUnit().equals("")) {

								rSIComboBox.setSelectedIndex(1); // ohm
							} else if ((rText.GetUnit().equals("k"))) {

								rSIComboBox.setSelectedIndex(2);
							}

							rSIComboBox.setEnabled(false);

							cAnswerTextField.setText("");
							cAnswerTextField.setEnabled(true);

							cSIComboBox.setSelectedItem("");
							cSIComboBox.setEnabled(true);

							rc = true;
						} else {
							Number cText = new Number(new Double(cTextField.getText()));
							cAnswerTextField.setText(cText.GetTextValue());
							cAnswerTextField.setEnabled(false);

							// Prefix to index: "" gives F (1), m gives mF (2), micro gives micro-F
							// (3), n gives nF (4), p gives pF (5); any other prefix leaves the
							// selection as it was.
							if (cText.GetUnit().equals("")) {

								cSIComboBox.setSelectedIndex(1);
							} else if (cText.GetUnit().equals("m")) {

								cSIComboBox.setSelectedIndex(2);
							} else if (cText.GetUnit().equals(micro)) {

								cSIComboBox.setSelectedIndex(3);
							} else if (cText.GetUnit().equals("n")) {

								cSIComboBox.setSelectedIndex(4);
							} else if (cText.GetUnit().equals("p")) {

								cSIComboBox.setSelectedIndex(5);
							}

							cSIComboBox.setEnabled(false);

							rAnswerTextField.setText("");
							rAnswerTextField.setEnabled(true);

							rSIComboBox.setSelectedItem("");
							rSIComboBox.setEnabled(true);

							rc = false;
						}
		}
		return chart;
	}
	
	/**
	 * Replots from current state: parses hidden R, C, v0 and w, reads both scales and offsets from
	 * their display texts, converts offsets to physical units, builds a new Chart, refills the
	 * given R or C answer and swaps the chart into the left panel. Every control calls it, so each
	 * of those texts must parse as a number after stripping.
	 */
	public void propertyChange() {

		// While answers are locked nothing is redrawn, so the plot and answers stay as submitted.
		if (getLockedAnswers()) {
			return;
		}
		
		double r = new Double(rTextField.getText());
		double c = new Double(cTextField.getText());
		double v0= new Double(v0TextField.getText());
		double w= new Double(wTextField.getText());
		
		String volt=voltDivTextField.getText();
		VoltageDiv voltDiv=new VoltageDiv();
		
		double divTime = new Double( StringUtil.getValueTimeDiv( timeDivTextField.getText()));
		double divVolt = new Double( StringUtil.getValueVoltDiv(voltDiv.getValueOf(volt)));
		
		String x = xDivTextField.getText();
		int size= x.length();
		if(size>4) {
			x= x.substring(0, size - 4);
		}
		String y=yDivTextField.getText();
		
		size= y.length();
		if(size>4) {
			y= y.substring(0, size - 4);
		}
		double xDiv = new Double(x);
		double yDiv = new Double(y);
		// Offsets become physical units: 1.4 Div at 0.002 per division gives an x shift of 0.0028.
		xDiv *= divTime;
		yDiv *= divVolt;
		
		chart= new Chart(this,(int) leftPanel.getSize().getWidth(),(int) leftPanel.getSize().getHeight());
		// Unlike makeChart, values come from calculateValues with the current parameters and x
		// shift, so edits in the debug fields take effect.
		chart.makeChart(chart, oscilloscope.calculateValues(r,c,v0,w,divTime,xDiv), divTime, divVolt, xDiv,yDiv);
		
		if(rc) {
			Number rText= new Number(new Double(rTextField.getText()));
			rAnswerTextField.setText(rText.GetTextValue());
			rAnswerTextField.setEnabled(false);
			
			// Selection by item text needs GetUnit's prefix plus the ohm symbol to equal an entry
			// exactly, such as "k" + ohm; a non-editable JComboBox ignores any other item and
			// keeps its selection.
			rSIComboBox.setSelectedItem(rText.GetUnit() + ohm);
			rSIComboBox.setEnabled(false);
			
			// Clearing the other answer here means any replot, including the erase button and the
			// scale buttons, empties the student's R or C answer and its unit.
			cAnswerTextField.setText("");
			cAnswerTextField.setEnabled(true);
			
			cSIComboBox.setSelectedItem("");
			cSIComboBox.setEnabled(true);
			
			
		}else {
			Number cText= new Number(new Double(cTextField.getText()));
			cAnswerTextField.setText(cText.GetTextValue());
			cAnswerTextField.setEnabled(false);
			
			cSIComboBox.setSelectedItem(cText.GetUnit() + "F");
			cSIComboBox.setEnabled(false);
			
			rAnswerTextField.setText("");
			rAnswerTextField.setEnabled(true);
			
			rSIComboBox.setSelectedItem("");
			rSIComboBox.setEnabled(true);
		}
		
		
		// The old chart is removed before the new one is added; redrawAll then forces both panels
		// to repaint.
		leftPanel.removeAll();
		leftPanel.add(chart);
		
		
		redrawAll();
	}
	
	
/**
 * Returns true, after showing an error, when any answer text is empty or any unit combo has no
 * selection or the empty entry. A null selection left by renewValues either trips the first check
 * or, for tauSIComboBox, throws on equals; both end in the same catch.
 */
private boolean hasEmptyAnswers() {
		
		try{
			if (cSIComboBox.getSelectedItem() == null  || rSIComboBox.getSelectedItem() == null  
				|| periodSIComboBox.getSelectedItem() == null  ||amplitSIComboBox.getSelectedItem() == null )
					throw new Exception();
			
			if (		rAnswerTextField.getText().equals("") || cAnswerTextField.getText().equals("") 
						|| cSIComboBox.getSelectedItem().equals("") || rSIComboBox.getSelectedItem().equals("")
						|| periodFormulaTextField.getText().equals("") || periodSIComboBox.getSelectedItem().equals("")
						|| amplitFormulaTextField.getText().equals("") || amplitSIComboBox.getSelectedItem().equals("")
						|| tauFormulaTextField.getText().equals("") || tauSIComboBox.getSelectedItem().equals("")
					){
					throw new Exception();
			}
			
			
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Os campos de resposta não estão todos preenchidos.", "Erro", JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}
	
	/**
	 * The dialog opens only when all answers are present; it is created once with this applet as
	 * its argument and re-shown on later clicks.
	 */
	private void generatePersonalDataPanel() {
		
		if (hasEmptyAnswers()) {
			return;
		}
		
		if (panelPersonalData == null)
			panelPersonalData = new PersonalDataPanel(this);
			
		panelPersonalData.pack();
		panelPersonalData.setTitle("Dados do Aluno");
		panelPersonalData.setVisible(true);
		
	}
	PDFMaker pdfMaker;
	/**
	 * Collects student data and answers, saves the chart as a PNG in the temp directory and starts
	 * a PDFMaker with the entered and correct values. Returns true once the maker is started, not
	 * once the file is written; waitForPDFMaker gives that. Needs panelPersonalData to exist,
	 * which only generatePersonalDataPanel ensures.
	 */
	public boolean generateReport(String filename) {
		
		timeToDo= panelPersonalData.formatedLabDate();
		time = panelPersonalData.formatedDate();
		name = panelPersonalData.getStudent1NameText();
		course = panelPersonalData.getStudent1CourseText();
		number = panelPersonalData.getStudent1NumberText();
		turn = panelPersonalData.getPraticalClass();
		
		// Resolved against the working directory and passed to PDFMaker unchanged.
		File yDivPng = new File("ydiv.PNG").getAbsoluteFile();
		
		
		if (timeToDo == null) {
			JOptionPane.showMessageDialog(null, "Data Inválida! Formato Válido: dd/mm/yyyy", "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		
		
		if (name.equals("") || course.equals("") || turn.equals("") || number.equals("")) {
			JOptionPane.showMessageDialog(null, "Os dados de aluno não estão todos preenchidos.", "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// Answers are checked here as well as before the dialog opened, so the report is never
		// built from empty fields.
		if (hasEmptyAnswers()) {
			return false;
		}
		
		try {
			String turn1="";
			redrawAll();
			// Adds the "Turno " prefix only when the entered value lacks it, so "P3" becomes
			// "Turno P3" while "Turno P3" stays as is.
			if(!turn.startsWith("Turno"))
				turn1+="Turno ";
			turn1+=turn;

			// Chart image goes to resultado.png in the system temp directory, and that path is
			// handed to PDFMaker.
			String pictureName = new File(System.getProperty("java.io.tmpdir"), "resultado.png").getPath();
			GWindow window = chart.getWindow();
			window.saveAsPng( new File(pictureName));
			
			// Correct period and amplitude come from the oscilloscope built in makeChart, each
			// kept both as a raw double and as formatted text.
			Number period= new Number(oscilloscope.getPeriod());
			double periodCorrecto=oscilloscope.getPeriod();
			
			String correctPeriod= period.GetText();
			
			Number amplit= new Number(oscilloscope.getAmplit());
			double amplitCorrecto=oscilloscope.getAmplit();
			String correctAmplit=amplit.GetText();
			
			double r = new Double(rTextField.getText());
			double c= new Double(cTextField.getText());
			// Correct tau is recomputed as R·C from the hidden fields, which equals the drawn tau
			// up to rounding, since makeChart set C = tau/R.
			double vtau = r*c;
			
			Number tauValue= new Number(vtau);
			double tauCorrecto=vtau;
			
			String tau= tauValue.GetText();
			
			Number rValue = new Number(new Double(rTextField.getText()));
			double rValueCorrecto= rValue.GetValue();
			String rText=rValue.GetText();
			
			Number cValue= new Number(new Double(cTextField.getText()));
			double cValueCorrecto=new Double(cTextField.getText());
			String cText=cValue.GetText();
			
			
			
			String textInPanel = textPanel.getText();
			
			
			
			pdfMaker= new PDFMaker(periodCorrecto, amplitCorrecto, tauCorrecto,
								   rValueCorrecto , cValueCorrecto, name , number, course, turn1, time, 
								   voltDivTextField.getText(), timeDivTextField.getText(), xDivTextField.getText(),
								   yDivTextField.getText(),  rAnswerTextField.getText()
								   , cAnswerTextField.getText(), rText, cText,timeToDo,
								   amplitFormulaTextField.getText(), periodFormulaTextField.getText(),
								   correctAmplit, correctPeriod, filename, pictureName, amplitSIComboBox.getSelectedItem().toString(),
								   periodSIComboBox.getSelectedItem().toString(), cSIComboBox.getSelectedItem().toString(),
								   rSIComboBox.getSelectedItem().toString(), tauFormulaTextField.getText(), tauSIComboBox.getSelectedItem().toString(),tau,textInPanel,yDivPng);
			
			// The maker is started here and joined later in waitForPDFMaker, so this method
			// returns while writing may still be in progress.
			pdfMaker.start();
			
			return true;
			
			
			
		} catch (IOException e) {
			// An IOException from the steps above is printed and the method falls through to
			// return false.
			e.printStackTrace();
		}
		
		
		return false;
	}
	
	/**
	 * Blocks until the maker started by generateReport finishes, so it must follow a successful
	 * generateReport; an interruption becomes a RuntimeException.
	 */
	public boolean waitForPDFMaker() {
		try {
			pdfMaker.join();
		} catch (InterruptedException e) {
			throw new RuntimeException( "Problem generating PDF file." );
		}
		// False when the report could not be written.
		return pdfMaker.isWritten();
	}
	
	
	
	/**
	 * Regenerates the exercise and resets every answer. Unlocking must come before propertyChange,
	 * which does nothing while locked; propertyChange runs after the answer fields are cleared so
	 * it can put the given R or C back and disable that field again, since setLockedAnswers(false)
	 * enabled it.
	 */
	public void renewValues() {
		
		chart=makeChart();
		
		rAnswerTextField.setText("");
		cAnswerTextField.setText("");
		// Index -1 clears the selection; hasEmptyAnswers rejects this until a unit is picked.
		rSIComboBox.setSelectedIndex(-1);
		cSIComboBox.setSelectedIndex(-1);
		amplitFormulaTextField.setText("");
		amplitSIComboBox.setSelectedIndex(-1);
		periodSIComboBox.setSelectedIndex(-1);
		periodFormulaTextField.setText("");
		tauFormulaTextField.setText("");
		tauSIComboBox.setSelectedIndex(-1);
		
		textPanel.setText("Insira aqui as suas observações...");
		
		
		setLockedAnswers(false);
		
		if (panelPersonalData != null) {
			// Only clears the results area when the student dialog has already been created.
			panelPersonalData.eraseResultsDeliveryPanel();
		}
		
		leftPanel.removeAll();
		leftPanel.add(chart);
		
		redrawAll();
		propertyChange();
	}
	
	
	/**
	 * Stores the flag read by propertyChange and enables or disables every answer control, the
	 * observation text and the eight scale and offset buttons together. Unlocking enables both R
	 * and C answer fields, including the one meant to show the given value.
	 */
	public void setLockedAnswers(boolean lock) {
		
		lockedAnswers = lock;
		
		boolean unlock = !lock;
		
		// Answers fields
		rAnswerTextField.setEnabled(unlock);
		cAnswerTextField.setEnabled(unlock);
		
		rSIComboBox.setEnabled(unlock);
		cSIComboBox.setEnabled(unlock);
		
		amplitFormulaTextField.setEnabled(unlock);
		amplitSIComboBox.setEnabled(unlock);
		periodSIComboBox.setEnabled(unlock);
		periodFormulaTextField.setEnabled(unlock);
		tauFormulaTextField.setEnabled(unlock);
		tauSIComboBox.setEnabled(unlock);
		
		//Observation Field
		textPanel.setEnabled(unlock);
		
		// oscilloscope configuration buttons
		
		buttonLessTimeDiv.setEnabled(unlock);
		buttonPlusTimeDiv.setEnabled(unlock);
		buttonLessVoltDiv.setEnabled(unlock);
		buttonPlusVoltDiv.setEnabled(unlock);
		buttonLessXDiv.setEnabled(unlock);
		buttonPlusXDiv.setEnabled(unlock);
		buttonLessYOffSetDiv.setEnabled(unlock);
		buttonPlusYOffSetDiv.setEnabled(unlock);
		
	}
	
	public boolean getLockedAnswers() {
		return lockedAnswers;
	}
	
	
	/**
	 * Hiding and re-showing each panel makes Swing revalidate and repaint its children, used after
	 * the chart component is swapped on the null-layout left panel.
	 */
	public void redrawAll() {
		rightPanel.setVisible(false);
		rightPanel.setVisible(true);
		leftPanel.setVisible(false);
		leftPanel.setVisible(true);
		repaint();
	}
    
    /**
     * Create the GUI and show it.
     */
    private static void createAndShowGUI() 
    {
    	// Must run before the JFrame is created, since it only affects frames made afterwards.
    	JFrame.setDefaultLookAndFeelDecorated(true);
    	 
        // Created on the event dispatch thread, as main schedules this method through invokeLater.
        Condenser applet = new Condenser();
        
        //Create a new JFrame container.
        JFrame jFrame = new JFrame();
        
        //This tells the jFrame and the JVM that the GUI 
        //has completed its function and the program is 
        //finished so the application can exit.
        jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        //Add the JApplet to the JFrame's ContentPane.
        jFrame.setContentPane(applet);
        // The applet serves directly as the frame's content pane, so its menu bar and panels fill
        // the window.
        jFrame.setTitle("Condensador");
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Window size is 810 by 685, i.e. 660 plus 25; centering subtracts half the frame size
        // from half the screen size, so on a 1920 by 1080 screen it lands at 555, 198.
        Dimension myApplet = new Dimension (810,660 +25);
        jFrame.setPreferredSize(myApplet);
        jFrame.pack();
        jFrame.setLocation((int)(screenSize.getWidth()/2 - jFrame.getWidth()/2 ), (int) (screenSize.getHeight()/2-jFrame.getHeight()/2));
        
        //Make the GUI shown.
        jFrame.setVisible(true);
        // renewValues runs after the frame is visible, replacing the exercise built in the
        // constructor with a new random one.
        applet.redrawAll();
        applet.renewValues();
    }

    /**
     * This is the main entry point of the Java application.
     */
    public static void main(String[] args) 
    {
        //Jobs in the Event Thread should be executed by this method.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Builds and shows the window on the event dispatch thread.
                createAndShowGUI();
                
             
            }
        });
       
    }

	
}
