/*
 * Runs a grid fire-spread simulation in a Slick game loop, where each cell holds 0, 1 or 2 and is
 * drawn white, green or red. init seeds the grid and installs a mouse listener. While mode is 0
 * the user paints squares, and pressing Enter switches to mode 1, after which each update call
 * advances one spread step.
 */
package cellular;

import java.util.Arrays;

import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.MouseListener;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.TextField;

public class simulation extends BasicGame {

	public Image white, red, green;
	public int [][] field;
	public int width, height, scale, spread;
	public float prob;
	public TextField outputField;
	/**
	 * mode 0 is editing and mode 1 is running; size is the half-width of the painted square;
	 * drawing is the value a drag paints, cycled by right-click.
	 */
	public int mode, size, drawing;
	
	//constructor for these applicatons / input values
	public simulation(int width, int height, int scale, int spread, float prob){
		
		super("simulation");
		this.width = width;
		this.height = height;
		this.scale = scale;
		this.spread = spread;
		this.prob = prob;
		this.field = new int[width][height];
		this.mode = 0;
		this.size = 2;
		this.drawing = 0;
	}

	//starts the process
	@Override
	public void init(GameContainer gc) throws SlickException {
		
		//gets images used
		white = new Image("img/white.png");
		red = new Image("img/red.png");
		green = new Image("img/green.png");
		
		//listens for a mouse
		MouseListener listener = new MouseListener(){
			@Override
			public void mouseClicked(int button, int x, int y, int clickCount) {
				if(button == Input.MOUSE_RIGHT_BUTTON) {
					switch(drawing) {
						case 0:
							drawing = 1;
							break;
						case 1:
							drawing = 2;
							break;
						case 2:
							drawing = 0;
							break;
					}
				}
			}
			@Override
			public void mouseMoved(int oldx, int oldy, int newx, int newy) {}
			@Override
			public void mousePressed(int button, int x, int y) {}
			@Override
			public void mouseReleased(int button, int x, int y) {}
			@Override
			public void inputEnded() {}
			@Override
			public void inputStarted() {}
			@Override
			public boolean isAcceptingInput() {
				return true;
			}
			@Override
			public void setInput(Input input) {}
			
			@Override
			public void mouseDragged(int oldx, int oldy, int newx, int newy){
				
				if (mode == 0) {
					// Paints a square of side 2*size+1 around the cursor cell, so the default size
					// of 2 covers 5 by 5 cells; the strict > 0 checks leave row and column 0
					// unpainted.
					for(int a = -size; a <= size; a++) {
						for(int b = -size; b <= size; b ++) {
							if(newx/scale+a < width && newx/scale+a > 0) {
								if(newy/scale+b < height && newy/scale+b > 0) {
								field[newx/scale+a][newy/scale+b] = drawing; 
								}
							}
						} 
					}
				}
								
			}
			@Override
			public void mouseWheelMoved(int change) {
				if(mode == 0) {
					if(change > 0) {
						size += 2;
					} else {
						size -= 2;
					}
				}
			}
			
		};
		
		gc.getInput().addMouseListener(listener);

		for(int i = 0;i < width;i++){
			for(int j = 0;j < height;j++){
				// Math.random is in [0,1), so each cell starts red with a chance of about prob; at
				// 0.001 the default 480 by 360 grid starts with roughly 173 red cells.
				if(Math.random() > 1.0f-prob){
					field[i][j] = 2;
				}else{
					field[i][j] = 1;
				}
			}
		}
	}

	//updates the front end changes
	@Override
	public void update(GameContainer gc, int delta) throws SlickException {
		if(mode == 1){
			//only cells burning before this step spread, so new fires wait for the next one
			int[][] burning = Arrays.stream(field).map(int[]::clone).toArray(int[][]::new);
			for(int i = 0;i < width;i++){ 
				for(int j = 0;j < height;j++){ 				
					if(burning[i][j] == 2){
						// c runs from 0 to spread inclusive, so each burning cell gets spread+1
						// ignition tries, which is four with the default of 3.
						for(int c = 0;c <= spread;c++){
							double rand = Math.random()*9;
							int row = (int) (rand % 3);
							// rand in [0,9) gives row and col each in 1..3, which become offsets
							// of -1..1; for example, rand 7.4 gives col 3 and row 2, so this try
							// targets cell (i+1, j).
							int col = (int) ((rand-row)/3)+1;
							row++;							
							if((i +(col-2) > 1 && i +(col-2) < width) && j +(row-2) > 1 && j +(row-2) < height){
								if(field[i + (col-2)][j + (row-2)] == 1){
									field[i + (col-2)][j + (row-2)] = 2;
								}
							}
						}
						// A cell burns for one step and then turns to 0, which the check for 1
						// never relights.
						field[i][j] = 0;						
					}
				}	
			}
		}else if(mode == 0){
			if(gc.getInput().isKeyDown(Input.KEY_ENTER)){
				mode = 1;
			}
		}
		
	}

	//layout the front end
	@Override
	public void render(GameContainer gc, Graphics g) throws SlickException {
		
		for(int i = 0;i < width;i++){
			for(int j = 0;j < height;j++){
				switch (field[i][j]) {
				case 0:
					white.draw(i*scale, j*scale, scale);
					break;
				case 1:
					green.draw(i*scale, j*scale, scale);
					break;
				case 2:
					red.draw(i*scale,j*scale, scale);
					break;
				}			
			}
		}	
	}	
}
