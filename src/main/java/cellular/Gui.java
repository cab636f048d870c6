/*
 * Shows a small launcher window whose text fields hold the grid width, grid height, pixel scale,
 * spread count and probability, each prefilled with a default. Clicking start parses every field,
 * disposes the launcher and hands the values to a new simulation, which runs in a Slick game
 * window sized width*scale by height*scale pixels.
 */
package cellular;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

public class Gui extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField widthField;
	private JTextField heightField;
	private JTextField scaleField;
	private JTextField spreadField;
	private JTextField probField;

	/**
	 * Start of program
	 */
	public static void main(String[] args) {
		// Swing components are meant to be built on the event dispatch thread, so the frame is
		// created inside invokeLater rather than directly in main.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Gui frame = new Gui();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Gui() {
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 149, 261);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, each component sits at the absolute pixel bounds set on it below,
		// inside the fixed 149 by 261 frame.
		contentPane.setLayout(null);
		
		JLabel lblWidth = new JLabel("width:");
		lblWidth.setBounds(10, 11, 50, 20);
		contentPane.add(lblWidth);
		
		widthField = new JTextField();
		widthField.setText("480");
		widthField.setBounds(66, 11, 60, 20);
		contentPane.add(widthField);
		widthField.setColumns(10);
		
		JLabel lblHeight = new JLabel("height:");
		lblHeight.setBounds(10, 41, 50, 20);
		contentPane.add(lblHeight);
		
		heightField = new JTextField();
		heightField.setText("360");
		heightField.setBounds(66, 41, 60, 20);
		contentPane.add(heightField);
		heightField.setColumns(10);
		
		JLabel lblScale = new JLabel("scale:");
		lblScale.setBounds(10, 71, 50, 20);
		contentPane.add(lblScale);
		
		scaleField = new JTextField();
		scaleField.setText("2");
		scaleField.setBounds(66, 71, 60, 20);
		contentPane.add(scaleField);
		scaleField.setColumns(10);
		
		JSeparator separator = new JSeparator();
		separator.setBounds(10, 102, 116, 2);
		contentPane.add(separator);
		
		JLabel lblSpread = new JLabel("spread:");
		lblSpread.setBounds(10, 111, 50, 20);
		contentPane.add(lblSpread);
		
		spreadField = new JTextField();
		spreadField.setText("3");
		spreadField.setBounds(66, 111, 60, 20);
		contentPane.add(spreadField);
		spreadField.setColumns(10);
		
		JLabel lblProb = new JLabel("probability:");
		lblProb.setBounds(10, 141, 46, 20);
		contentPane.add(lblProb);
		
		probField = new JTextField();
		probField.setText("0.001");
		probField.setBounds(66, 141, 60, 20);
		contentPane.add(probField);
		probField.setColumns(10);
		
		JButton btnStartButton = new JButton("start");
		btnStartButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				
				//gets all inputs and converts to ints and floats
				int width = Integer.parseInt(widthField.getText());
				int height = Integer.parseInt(heightField.getText());
				int scale = Integer.parseInt(scaleField.getText());
				int spread = Integer.parseInt(spreadField.getText());
				float prob = Float.parseFloat(probField.getText());
				
				//closes this window
				closeGui();
				
				//creates the app/container
				try {
					AppGameContainer app = new AppGameContainer(new simulation(width,height,scale,spread,prob));
					// The window size in pixels is the grid size times the scale, so the defaults
					// of 480 by 360 at scale 2 open a 960 by 720 window; false asks for windowed
					// rather than fullscreen mode.
					app.setDisplayMode(width*scale, height*scale, false);
					app.setShowFPS(false);
					app.start();
				} catch (SlickException e) {
				}	
				
			}
		});
		btnStartButton.setBounds(10, 172, 116, 40);
		contentPane.add(btnStartButton);
	}
	
	/**
	 * Wraps dispose so the anonymous click listener above can release this frame's window.
	 */
	private void closeGui() {
		dispose();
	}
}
