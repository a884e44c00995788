/*
 * Trains a feed-forward network by back-propagation with optional momentum, either online (weights
 * change after each pattern) or offline (changes are summed over all unmarked patterns and applied
 * once per cycle). init must succeed before train: it binds the network, its connection matrix and
 * the pattern set, and sizes every working array. For each pattern, train runs the forward pass
 * through FP, seeds the output deltas, propagates deltas through the hidden neurons and turns them
 * into weight changes. The three params entries (learning rate, momentum, offline flag) steer each
 * of these steps.
 */
package edu.selbevo.netgen.ann;

import java.util.Vector;

public class  BP extends Training {
  protected ConnectionMatrix conMatrix;
  /**
   * Holds the current pattern's changes in online mode, or the running sum over the current cycle
   * in offline mode; indexed [from][to] like the connection matrix.
   */
  private double  [][] changeWeightMatrix;
  /**
   * Holds the previous cycle's summed changes, used for the momentum term in offline mode.
   */
  private double [][] changeWeightMatrixTempOffline;
   /**
    * Holds each pattern's own last change for online momentum; it is zero-filled at init, so the
    * first cycle adds no momentum.
    */
   private double [][][] changeWeightMatrixTempOnlineContainer;
  private int trainedCycles;
 
  private double[] outputvek;
  private double[] netvek;


/**
 * Stores the error term per neuron; the marker value set in initBackwardCycle flags a neuron whose
 * delta is not computed yet.
 */
private double[] deltavek;
  public BP() {
    // Order matters: the methods below read params[0] as the learning rate, params[1] as the
    // momentum and params[2] as the offline flag, all by index.
    params=new TrainingParam[3];
    params[0]=new TrainingParam(Double.class);
    params[0].setDescription("learningRate");
    params[0].setValues(new Double(0.2),new Double(0.0),new Double(1.0));
    params[1]=new TrainingParam(Double.class);
    params[1].setDescription("momentum");
    params[1].setValues(new Double(0.8),new Double(0.0),new Double(1.0));
    params[2]= new TrainingParam(Boolean.class);
    params[2].setDescription("offline");
    params[2].setValue(new Boolean(true));

  }
  public int getValidNetType(){
    return NeuralNet.FEEDFORWARD;
  }
  public boolean init(NeuralNet nn, PatternSet trainingSet){
    boolean valid=false;
    // Any other network type leaves every field unset and returns false.
    if (nn instanceof FeedForwardNet){
      this.nn=nn;
      this.conMatrix=nn.getConMatrix() ;
      this.trainingSet=trainingSet;
      // One slot more than the neuron count: index 0 comes before the inputs, which start at 1,
      // hidden neurons start at 1+in and outputs at 1+in+hidden.
      this.matrixWidth=nn.getIn()+nn.getHidden()+nn.getOut()+1;
      changeWeightMatrix= new double[matrixWidth][matrixWidth];
      changeWeightMatrixTempOffline= new double  [matrixWidth][matrixWidth];
      this.outputvek=new double[matrixWidth];
      this.netvek=new double[matrixWidth];
      this.deltavek=new double[matrixWidth];
      // Allocates width*width doubles per pattern, so 100 patterns with width 21 take 44,100
      // entries.
      this.changeWeightMatrixTempOnlineContainer= new double[this.trainingSet.getSize()][matrixWidth][matrixWidth];
      valid=true;

    }
    return valid;
  }
  private void initBackwardCycle(int patternindex){

    for (int i=0;i<matrixWidth; i++){
      // The double whose bit pattern is 1 serves as a "not computed" marker, which backward
      // compares with ==.
      deltavek[i]=Double.longBitsToDouble(1);
    }
    int outputstart=1+nn.getIn()+nn.getHidden();
    for (int i=outputstart;i<nn.getIn()+nn.getHidden()+nn.getOut()+1;i++){
       // Output delta = f'(out) * (target - out); with the sigmoid, out=0.7 and target 1.0 give
       // (0.21+0.1)*0.3 = 0.093.
       deltavek[i]=nn.getActFunctions()[i].actFunctionDerivation(this.outputvek[i])   //k‹rzer: sigmoid(a)*(1-sigmoid(a)) ON
        *
          (this.trainingSet.getOutPatternArray()[patternindex][i-outputstart] -
           this.outputvek[i] );

    }
  }
  private void backwardCycle(){
    // Only hidden neurons are visited here; because backward solves successors first, the visiting
    // order does not change the result.
    for (  int i =1+nn.getIn();i<1+nn.getIn()+nn.getHidden();i++){
      backward(i);
    }

  }
  private void backward(int i ){
    // Neurons already solved are skipped, so each delta is computed once per pattern even when
    // several predecessors reach it.
    if (this.deltavek[i]==Double.longBitsToDouble(1)){

      int m=0;
      double [] [] indexTemp=new double[2][matrixWidth];
      //bestimmen der IndexPaare aus denen der Nachfolgerneuron besteht und dessen Gewichte....
      for (int ni=0;ni<this.matrixWidth;ni++){
        if (this.conMatrix.isConnection(i,ni)==true)   {
          // Row 0 holds successor indices stored as doubles and cast back below; row 1 holds the
          // matching weights.
          indexTemp[0][m]=ni;
          indexTemp[1][m]=nn.getWeightMatrix().getWeight(i,ni);
          m++;
          // Recursion follows connections forward and stops at outputs, whose deltas are already
          // set; this assumes the connection matrix has no cycles.
          if (this.deltavek[ni]==Double.longBitsToDouble(1)){
            backward(ni);
          }
        }
      }
      double deltaTemp=0;
      for (int ci=0;ci<m;ci++){
        deltaTemp+=this.deltavek[(int)indexTemp[0][ci]]*indexTemp[1][ci]; //summe
      }
      // Hidden delta = f'(out_i) * sum of delta_j * w_ij over the successors j.
      this.deltavek[i]= nn.getActFunctions()[i].actFunctionDerivation(this.outputvek[i])
        *
        (
        deltaTemp   //Summe
        );
      // A neuron with no successors, or one flagged in the matrix markers, gets delta 0, which
      // leaves its incoming weights unchanged.
      if (m==0  || (this.conMatrix.getMarkers()!=null  && this.conMatrix.getMarkers()[i])){
        this.deltavek[i]=0;
      }
    }
  }

  private void createChangeMatrix(){
    for (int i=0; i<matrixWidth;i++){
      for (int j=0;j<matrixWidth;j++){
       if (this.conMatrix.isConnection(i,j)==true){
         if (this.getBooleanValue(this.params[2].getValue())){
           // The change for connection i->j is learningRate * out_i * delta_j, e.g. 0.2*0.5*0.093
           // = 0.0093; offline mode adds it to the cycle sum, while online mode overwrites it.
           this.changeWeightMatrix[i][j] += this.getDoubleValue(params[0].getValue())*this.outputvek[i]* deltavek[j];
         }
          else {
            this.changeWeightMatrix[i][j] = this.getDoubleValue(params[0].getValue())*this.outputvek[i]* deltavek[j];
          }
       }
      }
    }
  }
  /**
   * Saves the summed changes for the next cycle's momentum, so it must run before
   * resetChangeMatrixOffline clears them.
   */
  private void makeChangeMatrixTempOffline(){
     for (int i=0; i<matrixWidth;i++){
       for (int j=0;j<matrixWidth;j++){
         if (this.conMatrix.isConnection(i,j)==true)
          this.changeWeightMatrixTempOffline[i][j]=this.changeWeightMatrix[i][j];
       }
     }

   }

  /**
   * Clears every entry, not only connected ones, so the next cycle sums from zero.
   */
  private void resetChangeMatrixOffline(){
     for (int i=0; i<matrixWidth;i++){
       for (int j=0;j<matrixWidth;j++){
           this.changeWeightMatrix[i][j]=0;
       }
     }
   }
   /**
    * Applies w_ij += change + momentum * this pattern's change from its previous cycle; when
    * momentum is 0 the stored changes are never read.
    */
   private void changeWeightMatrixOnline(int aktualpatternindex){
        for (int i=0; i<matrixWidth;i++){
          for (int j=0;j<matrixWidth;j++){
            if (this.conMatrix.isConnection(i,j)==true){
              if (this.getDoubleValue(params[1].getValue())!= 0)
              this.nn.getWeightMatrix().setWeight( i, j,this.nn.getWeightMatrix().getWeight(i, j)+ this.changeWeightMatrix[i][j]+this.getDoubleValue(params[1].getValue()) *this.changeWeightMatrixTempOnlineContainer[aktualpatternindex][i][j]);
              else
                this.nn.getWeightMatrix().setWeight( i, j,this.nn.getWeightMatrix().getWeight(i, j)+ this.changeWeightMatrix[i][j]);

            }
          }
        }

  }
  /**
   * Applies the same rule as online mode, but with the whole cycle's summed change and the
   * previous cycle's sum.
   */
  private void changeWeightMatrixOffline(){
        for (int i=0; i<matrixWidth;i++){
          for (int j=0;j<matrixWidth;j++){
              if (this.conMatrix.isConnection(i,j)==true){
                 if (this.getDoubleValue(this.params[1].getValue()) !=0)
                   this.nn.getWeightMatrix().setWeight(i,j,  this.nn.getWeightMatrix().getWeight(i,j)+this.changeWeightMatrix[i][j]+ this.getDoubleValue(params[1].getValue()) *this.changeWeightMatrixTempOffline[i][j]);
                 else
                 this.nn.getWeightMatrix().setWeight(i, j,this.nn.getWeightMatrix().getWeight(i,j)+this.changeWeightMatrix[i][j]);


            }
          }
        }

  }
  public int train(ANN an){
    // Starts at 1.0 so the stop test has a value before any fitness is known; a stop error above
    // 1.0 therefore ends the loop before any cycle runs.
    double bestFit=1.0;
    FP fp=new  FP( (FeedForwardNet)this.nn,this.trainingSet);


    this. trainedCycles=0;
    // The loop continues while the cycle limit is not reached (0 or less means no limit) and
    // either no positive stop error is set or fitness has not yet dropped below it.
    while ((an.getMaxTrainingCycles()<=0 ||  (an.getMaxTrainingCycles()!=this.trainedCycles)) && (!(an.getStopError()>0)||!(an.getStopError()>bestFit))){
      if (an!=null && an.getMaxTrainingCycles()>0){
        // Reports progress in percent, e.g. cycle 25 of 200 reports 12.
        an.notifyProgressEventTargets((int)((double)this.trainedCycles/(an.getMaxTrainingCycles())*100));
      }

      for (int patternindex=0; patternindex<this.trainingSet.getSize();patternindex++){
        // Marked patterns are skipped in both modes.
        if (this.trainingSet.isMarker(patternindex)==false){
        // forw returns neuron outputs at index 0 and net inputs at index 1; these arrays replace
        // the fields for each pattern.
        Vector v= fp.forw(patternindex);
        this.outputvek=(double[])v.elementAt(0);
        this.netvek=(double[])v.elementAt(1);
        // Output deltas must be seeded before backwardCycle reads them, and the weight changes
        // need the finished deltas.
        this.initBackwardCycle(patternindex);
        this.backwardCycle();
        this.createChangeMatrix();
        if (this.getBooleanValue(this.params[2].getValue())==false){// nicht offline
          this.changeWeightMatrixOnline(patternindex);
          // The copy is made after the weights are applied, so it serves as the previous change
          // the next time this pattern comes round.
          if (this.getDoubleValue(params[1].getValue())!= 0) //falls esüberhaupt ein moment gibt
          for (int r=0;r<matrixWidth;r++)
          System.arraycopy( changeWeightMatrix[r],0,//source
                            this.changeWeightMatrixTempOnlineContainer[patternindex][r],0,// zielarray
                            matrixWidth);//anzahl zu copierende elemente
        }
      }
    }
      // Offline mode applies the sum, keeps it for momentum, then clears it for the next cycle;
      // this order is required.
      if (this.getBooleanValue(this.params[2].getValue())==true){
        this.changeWeightMatrixOffline();
        if (this.getDoubleValue(params[1].getValue())!= 0) //falls esüberhaupt ein moment gibt
          this.makeChangeMatrixTempOffline();
        this.resetChangeMatrixOffline();
      }
      // Fitness is read once per cycle, after all updates, and decides the stop test on the next
      // pass.
      bestFit=an.getFitness();

      this.trainedCycles++;
      }
    // Returns the number of completed cycles, which is 0 if the loop condition failed at once.
    return this.trainedCycles;
  }
  /**
   * Unboxing cast: a parameter holding another type throws ClassCastException.
   */
  private final double getDoubleValue(Object o){
    return (Double) o;
  }
  private final boolean getBooleanValue(Object o){
    return (Boolean) o;
  }
}
